/*
 * Builds and shows a modal, centred dialog for forwarding a shared link to a chat, with an
 * optional message typed by the user. show inflates the layout, fills in the recipient title and
 * the link text, wires the buttons, and reports the outcome through DialogInterface: clickSend
 * with the typed text and booid, or clickCancel. The static dialog field keeps only the most
 * recently shown dialog so that dismiss can close it from elsewhere, while each button listener
 * closes its own instance through current.
 */
package com.telmetia.easechat.forward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.localalgorithm.util.KeyboardManagement;
import com.telmetia.friendssdk.server.InterfaceManagement;

public class ForwardWebsiteDialog {

  private static TextView content_tv;
  private static Dialog dialog = null;

  /**
   * msgid is not read here, title and shareTitle are only displayed, and booid is handed back
   * unchanged to clickSend.
   */
  public static void show(final Context context, final String msgid, final String booid,
      String title, String shareTitle, final DialogInterface dialogInterface) {
    final Dialog current = new Dialog(context, R.style.permission_dialog_style);
    dialog = current;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_forward_game, null);
    dialog.setContentView(view);
    TextView title_tv = view.findViewById(im.ene.toro.R.id.title);
    content_tv = view.findViewById(R.id.content);
    final EditText sendet_et = view.findViewById(R.id.sendet);
    Button btn_cancel = view.findViewById(R.id.btn_cancel);
    Button btn_send = view.findViewById(R.id.btn_send);

    String titleString = context.getResources().getString(R.string.s_common_to) + " : " + title;
    title_tv.setText(titleString);
    String content = context.getResources().getString(R.string.s_link_chatlist) + " " + shareTitle;
    content_tv.setText(content);

    btn_send.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KeyboardManagement.closeKeyboard(context, sendet_et);
        String send = sendet_et.getText().toString();
        // Whitespace-only input is reported as an empty string, so three spaces reach clickSend as
        // ""; any other text is passed on without trimming.
        if (send.trim().equals("")) {
          send = "";
        }
        // The connectivity check only shows a toast; the dialog is still dismissed and clickSend
        // still runs afterwards.
        if (!new InterfaceManagement().isNetworkConnected(context)) {
          ToastUtil.showNoNetworkToast(context,
              context.getResources().getString(R.string.s_common_network_disconnected));
        }
        current.dismiss();
        dialogInterface.clickSend(send, booid);
      }
    });
    sendet_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only hardware Enter key events are consumed, and they just close the keyboard; IME
        // actions that arrive with a null event return false and get the default handling.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          KeyboardManagement.closeKeyboard(context, sendet_et);
          return true;
        }
        return false;
      }
    });
    sendet_et.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sendet_et.setCursorVisible(true);
      }
    });
    btn_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KeyboardManagement.closeKeyboard(context, sendet_et);
        current.dismiss();
        dialogInterface.clickCancel();
      }
    });
    dialog.getWindow().setGravity(Gravity.CENTER);
    // Back presses and outside touches cannot close it, so the dialog ends only through its two
    // buttons or the static dismiss.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  public static void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public interface DialogInterface {
    public void clickSend(String content, String booid);

    public void clickCancel();
  }
}
