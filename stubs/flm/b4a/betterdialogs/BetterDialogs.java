// Stand-in for the BetterDialogs library's flm.b4a.betterdialogs.BetterDialogs: written from this project's callers.
package flm.b4a.betterdialogs;

import android.graphics.Bitmap;
import android.text.Html;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class BetterDialogs {
    /**
     * A modal message box whose title, message and button texts are HTML; returns the
     * DialogResponse of the button pressed (empty texts leave their button out).
     */
    public int MsgBox(String title, String message, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        return Common.Msgbox2(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY), Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY),
                Html.fromHtml(positive, Html.FROM_HTML_MODE_LEGACY).toString(), Html.fromHtml(cancel, Html.FROM_HTML_MODE_LEGACY).toString(),
                Html.fromHtml(negative, Html.FROM_HTML_MODE_LEGACY).toString(), icon, ba);
    }
}
