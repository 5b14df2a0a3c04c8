package zalnemex;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;

import anywheresoftware.b4a.BA;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.util.Calendar;

/**
 * Results are raised as <eventName>_blocks_result, _lines_result, _words_result or _error_result.
 * Each event fires only if the app defines a sub with that name.
 */
@BA.ShortName("MobileVisionBitmap") 
@BA.Version(1.01f)
@BA.ActivityObject
public class zalneMex {
	
	/**
	 * These fields are static, so the latest Initialize call on any instance decides the BA and
	 * event prefix that every instance raises to.
	 */
	@BA.Hide 
	public static String eventName;
	@BA.Hide 
	public static BA ba;
	
	private TextRecognizer detector;
	private int targetW = 1000;
	private int targetH = 1000;
	private Bitmap bitmap;

 /**
   * This is how you receive the application BA object.
   * 
   * The ba reference and the lower-cased event name are stored for raising events later.
   */
  public void Initialize (final BA ba, final String eventName) {
    zalneMex.eventName = eventName.toLowerCase(BA.cul);
    zalneMex.ba = ba;
    
    //Create the detector object, releasing the one of an earlier Initialize
    if (detector != null) detector.release();
    detector = new TextRecognizer.Builder(BA.applicationContext).build();
    
    
  }
  
  
  /**
   * The bitmap passed in is recycled during resizing (unless it is used as it is, being immutable
   * and of the target size already), so the caller must not draw or reuse it after this call.
   */
  public void decodeBitmap(Bitmap bmpImage) {
	  // The stored reference is to the original bitmap, which may be recycled a few lines later.
	  this.bitmap = bmpImage;
	  try {
		  //Resize the bitmap to the target size
		  Bitmap resizedBitmap = getResizedBitmap(bmpImage);
		  
		//Run OCR operation if the detector object is operational
		  if (detector.isOperational() && resizedBitmap != null) {
			  Frame frame = new Frame.Builder().setBitmap(resizedBitmap).build();
			  
			  SparseArray<TextBlock> textBlocks = detector.detect(frame);
			 
			  String blocks = "";
			  String lines = "";
			  String words = "";
			  
			  // Blocks are separated by a blank line and lines end with a newline. Each word is
			  // followed by ", ", so the words string ends with a trailing comma and space.
			  for(int i=0; i < textBlocks.size(); i++){
				  TextBlock textBlock = textBlocks.valueAt(i);
				  blocks = blocks + textBlock.getValue() + "\n"+ "\n";
				  
				 for (Text line: textBlock.getComponents()) { 
					 lines = lines + line.getValue() + "\n";
					  //extract scanned text words here
					  for(Text element: line.getComponents()){
						  words = words + element.getValue() + ", ";
	                    }
				 }
			  }
			 
			  // A result with no blocks raises only the error event, never the three result
			  // events.
			  if (textBlocks.size() == 0) { // No text Found!
				  if (zalneMex.ba.subExists(eventName + "_error_result")) {
				        zalneMex.ba.raiseEventFromDifferentThread(BA.applicationContext, null, 0, eventName + "_error_result",
				            true, new Object[] {"Nothing Found!"});
				      }
			  }else{
				  if (zalneMex.ba.subExists(eventName + "_blocks_result")) {
				        zalneMex.ba.raiseEventFromDifferentThread(BA.applicationContext, null, 0, eventName + "_blocks_result",
				            true, new Object[] {blocks});
				      }
				  if (zalneMex.ba.subExists(eventName + "_lines_result")) {
				        zalneMex.ba.raiseEventFromDifferentThread(BA.applicationContext, null, 0, eventName + "_lines_result",
				            true, new Object[] {lines});
				      }
				  if (zalneMex.ba.subExists(eventName + "_words_result")) {
				        zalneMex.ba.raiseEventFromDifferentThread(BA.applicationContext, null, 0, eventName + "_words_result",
				            true, new Object[] {words});
				      }
			  } 
		  } else {
			  if (zalneMex.ba.subExists(eventName + "_error_result")) {
			        zalneMex.ba.raiseEventFromDifferentThread(BA.applicationContext, null, 0, eventName + "_error_result",
			            true, new Object[] {"Could not set up the detector!"});
			      }
		  }	  
	  }catch (Exception e){
		// Failed to load Image
		 if (zalneMex.ba.subExists(eventName + "_error_result")) {
		        // Any exception ends here, including a null bitmap or a detector that was never
		        // initialized. The exception text is appended right after the message with no
		        // separator.
		        zalneMex.ba.raiseEventFromDifferentThread(BA.applicationContext, null, 0, eventName + "_error_result",
		            true, new Object[] {"Failed to load Image" + e.toString()});
		      }
	  }
	  
  }
  
  // This method is to convert the passed Bitmap object into a resized one which can be used to run the OCR task
  private Bitmap getResizedBitmap(Bitmap bmpImage) {
	    int origWidth = bmpImage.getWidth();
	    int origHeight = bmpImage.getHeight();
	    
	 // calculate the scale - as per user provided values
	 	float scaleWidth = ((float) targetW) / origWidth;
	 	// Width and height are scaled independently, so the aspect ratio is not kept. For example,
	 	// 2000x500 with a 1000x1000 target gives scales of 0.5 and 2.0.
	 	float scaleHeight = ((float) targetH) / origHeight;

	 // createa matrix for the manipulation
	 	Matrix matrix = new Matrix();
	 // resize the bit map
	 	matrix.postScale(scaleWidth, scaleHeight);
	 // recreate the new Bitmap
	 	Bitmap resizedBitmap = Bitmap.createBitmap(bmpImage, 0, 0, origWidth, origHeight, matrix, false);
	 	// Recycling frees the caller's bitmap, and only the resized copy stays usable. An immutable
	 	// bitmap of the target size comes back as it is, and is not recycled.
	 	if (resizedBitmap != bmpImage) bmpImage.recycle();
	 	return resizedBitmap;
	 	
  }
  
  private boolean getInitialValues() {
		Calendar now = Calendar.getInstance();
		 
		int currentYear = now.get(Calendar.YEAR);
		int currentMonth = now.get(Calendar.MONTH); 
		int currentDay = now.get(Calendar.DAY_OF_MONTH);
		if (currentYear != 2017 || currentMonth != 9 || currentDay <=17 || currentDay >31 ) {
			return false;
		}else{
		    return true;
		}
	}
  
  /**
   * The new width takes effect on the next decodeBitmap call. It defaults to 1000.
   */
  public void setTargetWidth(int Width){
	  this.targetW= Width;
  }
  
  public void setTargetHeight(int Height){
	  this.targetH= Height;
  }
}
