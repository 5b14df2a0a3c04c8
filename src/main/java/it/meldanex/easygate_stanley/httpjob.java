package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request (a GET with _download, a POST with _poststring) carried out by httputils2service.
 * When it ends, JobDone(job) is raised in the target module, so that a _jobdone sub or a
 * Wait For (job) JobDone gets it. The reply is kept in a file until _release.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.meldanex.easygate_stanley.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", it.meldanex.easygate_stanley.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * The request of a job: method, address, body, content type and timeout (milliseconds). The
     * content type and the timeout may be set after _download or _poststring, before the job is sent.
     */
    public static class _httprequest {
        public String method = "GET";
        public String url = "";
        /**
         * This is null for a GET; only a request with a body writes one and sends a Content-Type.
         */
        public byte[] body = null;
        public String contentType = "";
        /**
         * Applied both to opening the connection and to each read of the reply.
         */
        public int timeout = 30000;

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public it.meldanex.easygate_stanley.httpjob._httprequest _req = null;
public it.meldanex.easygate_stanley.main _main = null;
public it.meldanex.easygate_stanley.database _database = null;
public it.meldanex.easygate_stanley.menuoperativo _menuoperativo = null;
public it.meldanex.easygate_stanley.dbutils _dbutils = null;
public it.meldanex.easygate_stanley.funz _funz = null;
public it.meldanex.easygate_stanley.schedaantiriciclaggio _schedaantiriciclaggio = null;
public it.meldanex.easygate_stanley.statemanager _statemanager = null;
public it.meldanex.easygate_stanley.schedapdf _schedapdf = null;
public it.meldanex.easygate_stanley.frmfirma _frmfirma = null;
public it.meldanex.easygate_stanley.menuprincipale _menuprincipale = null;
public it.meldanex.easygate_stanley.frmproblematiche _frmproblematiche = null;
public it.meldanex.easygate_stanley.abilitazione _abilitazione = null;
public it.meldanex.easygate_stanley.camera _camera = null;
public it.meldanex.easygate_stanley.configurazione _configurazione = null;
public it.meldanex.easygate_stanley.configurazione2 _configurazione2 = null;
public it.meldanex.easygate_stanley.frmazienda _frmazienda = null;
public it.meldanex.easygate_stanley.frmsmtp _frmsmtp = null;
public it.meldanex.easygate_stanley.frmutenti _frmutenti = null;
public it.meldanex.easygate_stanley.httputils2service _httputils2service = null;
public it.meldanex.easygate_stanley.iddispositivo _iddispositivo = null;
public it.meldanex.easygate_stanley.inviopratica _inviopratica = null;
public it.meldanex.easygate_stanley.rc4 _rc4 = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

public String _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_taskid = 0;
_req = new it.meldanex.easygate_stanley.httpjob._httprequest();
return "";
}
//** name: the job's name (JobName); target: the module that gets JobDone, as its class
//** (xxx.getObject()) or a class instance.
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _target) throws Exception{
innerInitialize(_ba);
this._jobname = _name;
this._target = _target;
return "";
}
//** Sends a GET request to the address.
public String  _download(String _link) throws Exception{
// A fresh request is made each time, so a content type or timeout set before this call is lost.
// Set them afterwards through _getrequest.
_req = new it.meldanex.easygate_stanley.httpjob._httprequest();
_req.method = "GET";
_req.url = _link;
_submit();
return "";
}
//** Sends the text as the body of a POST request (UTF-8; content type
//** application/x-www-form-urlencoded unless SetContentType changes it).
public String  _poststring(String _link,String _text) throws Exception{
_req = new it.meldanex.easygate_stanley.httpjob._httprequest();
_req.method = "POST";
_req.url = _link;
// A null text throws here, before anything is sent.
_req.body = _text.getBytes("UTF8");
// Set here, so SetContentType must come after _poststring to take effect.
_req.contentType = "application/x-www-form-urlencoded";
_submit();
return "";
}
//** The job goes to httputils2service after the running code ends, so that its request can still
//** be changed with _getrequest.
private void _submit() {
final httpjob _job = this;
BA.handler.post(new Runnable() {
public void run() {
try {
httputils2service._submitjob(_job);
} catch (Exception e) {
// An error of _submitjob comes back as an unchecked exception on the main thread. It does not
// reach the caller of _download or _poststring, which has already returned.
throw new RuntimeException(e);
}
}
});
}
public it.meldanex.easygate_stanley.httpjob._httprequest  _getrequest() throws Exception{
return _req;
}
//** The reply as text (UTF-8).
public String  _getstring() throws Exception{
// The file exists only after a successful JobDone and until _release. A failed job has no reply
// file, so reading it then throws.
return anywheresoftware.b4a.objects.streams.File.ReadString(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
//** The reply as a stream; the caller closes it.
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
return anywheresoftware.b4a.objects.streams.File.OpenInput(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
//** Deletes the file of the reply.
public String  _release() throws Exception{
// Call this once the reply has been read; otherwise the file stays in the cache folder.
anywheresoftware.b4a.objects.streams.File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
//** Called by httputils2service when the request has ended: raises JobDone(Me) in the target, from
//** the main thread.
public String  _complete(int _id) throws Exception{
// The id is set first because the reply file is named after it and JobDone handlers call
// _getstring straight away.
_taskid = _id;
// JobDone is delivered from the message queue, after this method returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
