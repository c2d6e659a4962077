/*
 * Keeps at most one TbDialog per integer id in a SparseArray, and offers showTbDlg overloads that
 * build, show and register a dialog under that id. Each show first calls closeTbDlg for the same
 * id, which dismisses and drops any earlier dialog there, so reusing an id replaces the dialog
 * instead of stacking a second one. Overloads that take resource ids turn them into strings and
 * hand off to the CharSequence versions; a missing button is passed as null, and TbDialog hides
 * it. Dialogs are made non-cancelable and ignore outside touches, so closeTbDlg or the button
 * listeners have to close them.
 */
package renmelio.base.ui.notification;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import tb.tbconfsdk.R;

public class TbDialogMgr {
    /**
     * These values are only map keys; callers that use the same id share one dialog slot.
     */
    public static final int    DLG_ID_DUPLICATE = 1;                    //登录检测重复
    public static final int    DLG_ID_CLEAR_CALLHISTORY = 2;            //清空通话记录
    public static final int    DLG_ID_NET_ANORMAL = 3;                  //网络异常
    public static final int    DLG_ID_CALL_RESULT_UNREGIST = 4;           //通话结果,未注册
    public static final int    DLG_ID_CALL_RESULT_OFFLINE = 5;          //通话结果,离线
    public static final int    DLG_ID_IM_LOGOUT = 6;                    //im未登录
    public static final int    DLG_ID_CONTACT_DEL = 7;                  //删除联系人
    public static final int    DLG_ID_CONTACT_BLOCK = 8;                //屏蔽联系人，是否屏蔽类似的弹框
    public static final int    DLG_ID_CALL = 9;                         //语音呼叫 VoIP拨打 PSTN拨打
    public static final int    DLG_ID_EXIT_CONVERSATION = 10;           //退出会话
    public static final int    DLG_ID_PSTN = 11;                        //PSTN的一些弹出框
    public static final int    DLG_ID_NOTICE_UPDATE_VERSION = 12;       //升级弹出框
    public static final int    DLG_ID_NOTICE_WHETHER_UPDATE_VERSION = 13;
    public static final int    DLG_ID_LEAVE_CONF_REASON = 14;           //离开会议弹出框
    public static final int    DLG_ID_RECONNECT_CONF_REASON = 15;       //重新连接会议弹出框
    public static final int    DLG_ID_AUTH_FAIL = 16;                   //认证失败弹出窗
    public static final int    DLG_ID_USER_LOGIN = 17;                  //登录
    public static final int    DLG_ID_CLOSE_WB = 18;                    //结束演示


    /**
     * An entry stays here after its dialog is dismissed by its own listener, until closeTbDlg or
     * the next show with that id removes it.
     */
    private SparseArray<TbDialog> msparseArrayDlg = new SparseArray<TbDialog>();
    
    /**
     * Full CharSequence form. Every part is set before show() because TbDialog reads its fields
     * only when it is created, and the dialog is registered after it is shown. No check box is
     * set, so it stays hidden.
     */
    public void showTbDlg( int dlgId, Context context, CharSequence showMsg, CharSequence title, CharSequence mszFirstBtnText , View.OnClickListener firstBtnClick, CharSequence mszSecBtnText , View.OnClickListener secBtnClick, CharSequence mszThridBtnText , View.OnClickListener thridBtnClick) {
        this.closeTbDlg(dlgId);/*避免同时有弹出*/
        
        TbDialog tbdlgTemp = new TbDialog(context, R.style.TbDialog);
        tbdlgTemp.setCanceledOnTouchOutside(false);
        tbdlgTemp.setTitle(title);
        tbdlgTemp.setShowMsg(showMsg);
        tbdlgTemp.setFisrtBtnText(mszFirstBtnText, firstBtnClick);
        tbdlgTemp.setSecBtnText(mszSecBtnText, secBtnClick);
        tbdlgTemp.setThridBtnText(mszThridBtnText, thridBtnClick);
        tbdlgTemp.setCancelable(false);
        tbdlgTemp.show();
        msparseArrayDlg.put(dlgId, tbdlgTemp);
    }
    /**
     * A button id of 0 leaves that text null, which hides the button. showMsgId and titleId are
     * always passed to getString, so they must name real string resources. Example: ids (msg,
     * title, ok, 0, 0) give a one-button dialog.
     */
    public void showTbDlg( int dlgId, Context context, int showMsgId, int titleId, int mszFirstBtnTextId , View.OnClickListener firstBtnClick, int mszSecBtnTextId , View.OnClickListener secBtnClick, int mszThridBtnTextId , View.OnClickListener thridBtnClick) {
        CharSequence mszFirstBtnText = null;
        CharSequence mszSecBtnText = null;
        CharSequence mszThridBtnText = null;
        
        if ( mszFirstBtnTextId != 0 ) {
            mszFirstBtnText = context.getResources().getString(mszFirstBtnTextId);
		}
        if ( mszSecBtnTextId != 0 ) {
            mszSecBtnText = context.getResources().getString(mszSecBtnTextId);
		}
        if ( mszThridBtnTextId != 0 ) {
           mszThridBtnText = context.getResources().getString(mszThridBtnTextId);
		}
        this.showTbDlg(dlgId, context, context.getResources().getString(showMsgId), context.getResources().getString(titleId), mszFirstBtnText, firstBtnClick, mszSecBtnText, secBtnClick, mszThridBtnText, thridBtnClick);
    }
    public void showTbDlg( int dlgId, Context context, int showMsgId, int titleId, int mszFirstBtnTextId , View.OnClickListener firstBtnClick, int mszSecBtnTextId , View.OnClickListener secBtnClick) {
        // Two-button form that passes 0 and null for the third button.
        this.showTbDlg(dlgId, context, showMsgId, titleId, mszFirstBtnTextId, firstBtnClick, mszSecBtnTextId, secBtnClick, 0, null);
    }
    public void showTbDlg( int dlgId, Context context, CharSequence showMsg, CharSequence title, CharSequence mszFirstBtnText , View.OnClickListener firstBtnClick, CharSequence mszSecBtnText , View.OnClickListener secBtnClick) {
        
        // Passing null as the third text hides the third button.
        this.showTbDlg(dlgId, context, showMsg, title, mszFirstBtnText, firstBtnClick, mszSecBtnText, secBtnClick, null, null);
    }
    /**
     * Variant with a check box in place of a third button. The third text keeps TbDialog's default
     * "", so that button stays hidden.
     */
    public void showTbDlg( int dlgId, Context context, CharSequence showMsg, CharSequence title, CharSequence mszFirstBtnText , View.OnClickListener firstBtnClick, CharSequence mszSecBtnText , View.OnClickListener secBtnClick, boolean bShowChkBox, CompoundButton.OnCheckedChangeListener checkboxListener) {
        this.closeTbDlg(dlgId);/*避免同时有弹出*/
        TbDialog tbdlgTemp = new TbDialog(context, R.style.TbDialog);
        tbdlgTemp.setCanceledOnTouchOutside(false);
        tbdlgTemp.setTitle(title);
        tbdlgTemp.setShowMsg(showMsg);
        tbdlgTemp.setFisrtBtnText(mszFirstBtnText, firstBtnClick);
        tbdlgTemp.setSecBtnText(mszSecBtnText, secBtnClick);
        tbdlgTemp.setCancelable(false);
        tbdlgTemp.setCheckBox(bShowChkBox, checkboxListener);
        tbdlgTemp.show();
        msparseArrayDlg.put(dlgId, tbdlgTemp);
    }
    public void showTbDlg( int dlgId, Context context, int showMsgId, int titleId, int mszFirstBtnTextId , View.OnClickListener firstBtnClick) {
        // One-button forms chain to the two-button ones with the second button left empty.
        this.showTbDlg(dlgId, context, showMsgId, titleId, mszFirstBtnTextId, firstBtnClick, 0, null);
    }
    public void showTbDlg( int dlgId, Context context, String showMsg, String title, String mszFirstBtnText , View.OnClickListener firstBtnClick) {
        this.showTbDlg(dlgId, context, showMsg, title, mszFirstBtnText, firstBtnClick, null, null);
    }
    public void showTbDlg( int dlgId, Context context, String showMsg, int titleId, int mszFirstBtnTextId , View.OnClickListener firstBtnClick) {
        // Mixed form: the message is given as text, while the title and button come from resource
        // ids.
        this.showTbDlg(dlgId, context, showMsg, context.getResources().getString(titleId), context.getResources().getString(mszFirstBtnTextId), firstBtnClick, null, null);
    }
    public void closeTbDlg( int dlgId) {
        // remove still runs when nothing was stored, where it has no effect, so closing an unknown
        // id does nothing.
        TbDialog dlgInfo = msparseArrayDlg.get(dlgId);
        if (dlgInfo != null) {
            dlgInfo.dismiss();
        }
        msparseArrayDlg.remove(dlgId);
    }
}
