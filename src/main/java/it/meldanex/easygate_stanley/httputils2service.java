/*
 * Runs each httpjob request on a new thread and hands the outcome back to the job on the main
 * thread. _submitjob creates the task map and cache path on first use, numbers and registers the
 * job, and starts a worker that uses only final locals. The worker posts _completejob, which takes
 * the job out of the map, sets _success and _errormessage and calls its _complete. A 2xx reply
 * stays in the cache file until the job's _release deletes it.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.BA;

/**
 * Carries out the requests of the httpjobs: each on a thread of its own with
 * java.net.HttpURLConnection; the reply goes to a file of the cache folder named after the task id,
 * then the job is completed on the main thread. _submitjob needs no start of the service: its
 * process globals run from main.initializeProcessGlobals and the rest is made on the first job.
 */
public class httputils2service extends android.app.Service{
    static httputils2service mostCurrent;

    public static Class<?> getObject() {
		return httputils2service.class;
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Pending jobs by task id: an entry lives from _submitjob until _completejob removes it; the map
 * is null until the first job.
 */
public static java.util.HashMap<Integer, it.meldanex.easygate_stanley.httpjob> _taskidtojob = null;
public static String _tempfolder = "";
/**
 * Last task id given out; ids start at 1 and rise by one per job, so the first reply is written to
 * <cache>/1.
 */
public static int _taskcounter = 0;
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
public it.meldanex.easygate_stanley.iddispositivo _iddispositivo = null;
public it.meldanex.easygate_stanley.inviopratica _inviopratica = null;
public it.meldanex.easygate_stanley.rc4 _rc4 = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

public static String  _process_globals() throws Exception{
// Nulling the map makes the next _submitjob create it again and re-read the cache folder.
_taskidtojob = null;
_tempfolder = "";
_taskcounter = 0;
return "";
}
//** Sends the job's request from a thread of its own; _completejob follows on the main thread.
public static String  _submitjob(final it.meldanex.easygate_stanley.httpjob _job) throws Exception{
final int _taskid;
final it.meldanex.easygate_stanley.httpjob._httprequest _req;
if (_taskidtojob == null) { 
_taskidtojob = new java.util.HashMap<Integer, it.meldanex.easygate_stanley.httpjob>();
_tempfolder = BA.applicationContext.getCacheDir().toString();
};
_taskcounter = _taskcounter + 1;
_taskid = _taskcounter;
_taskidtojob.put(_taskid,_job);
// The request is read when the posted submit runs, so a content type or timeout set right after
// _download or _poststring is still sent.
_req = _job._getrequest();
final String _file = new java.io.File(_tempfolder,BA.NumberToString(_taskid)).toString();
new Thread(new Runnable() {
public void run() {
boolean _success = false;
String _errormessage = "";
java.net.HttpURLConnection _con = null;
try {
_con = (java.net.HttpURLConnection) new java.net.URL(_req.url).openConnection();
// One timeout, in milliseconds, bounds both connecting and each read; the default is 30000.
_con.setConnectTimeout(_req.timeout);
_con.setReadTimeout(_req.timeout);
_con.setRequestMethod(_req.method);
// Only _poststring sets a body, so a GET opens no output stream.
if (_req.body != null) { 
_con.setDoOutput(true);
_con.setRequestProperty("Content-Type",_req.contentType);
_con.setFixedLengthStreamingMode(_req.body.length);
java.io.OutputStream _out = _con.getOutputStream();
_out.write(_req.body);
_out.close();
};
int _code = _con.getResponseCode();
// Any 2xx code, 204 included, counts as success, and the body, possibly empty, goes to the task's
// file.
if (_code >= 200 && _code < 300) { 
java.io.InputStream _in = _con.getInputStream();
java.io.OutputStream _fout = new java.io.FileOutputStream(_file);
anywheresoftware.b4a.objects.streams.File.Copy2(_in,_fout);
_in.close();
_fout.close();
_success = true;
}else {
// For other codes the error body, when there is one, becomes the message; with none it falls back
// to the code and reason, e.g. "404 Not Found".
java.io.InputStream _in = _con.getErrorStream();
if (_in != null) { 
java.io.ByteArrayOutputStream _bout = new java.io.ByteArrayOutputStream();
anywheresoftware.b4a.objects.streams.File.Copy2(_in,_bout);
_in.close();
_errormessage = new String(_bout.toByteArray(),"UTF8");
};
if ((_errormessage).equals("")) { 
_errormessage = BA.NumberToString(_code) + " " + _con.getResponseMessage();};
};
} catch (Exception e) {
// A bad address, timeout or I/O failure leaves _success false, with the exception text as the
// message.
_errormessage = e.toString();
} finally {
if (_con != null) { 
_con.disconnect();};
}
final boolean _ok = _success;
final String _err = _errormessage;
// The result is posted to the main thread, so the map update and the job's completion run there,
// not on the worker.
BA.handler.post(new Runnable() {
public void run() {
try {
_completejob(_taskid,_ok,_err);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
});
}
}).start();
return "";
}
//** Gives the job its result and completes it (the job raises JobDone in its target).
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
it.meldanex.easygate_stanley.httpjob _job = null;
// The job is removed before it completes, and its fields are set before _complete so the JobDone
// handler sees them.
_job = _taskidtojob.remove(_taskid);
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
