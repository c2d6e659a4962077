/*
 * Constants that copy each R.id view ID of the same name into this class, so views can be looked
 * up through it. Each value equals its R.id field, so a renamed or removed ID in a layout breaks
 * the matching line here at build time. The blank-line groups are layout only.
 */
package com.talriro.imageclient;

public final class ViewIds {
	public final static int rlmain = R.id.rlmain;
    public final static int llsidebar = R.id.llsidebar;
    public final static int slsidebar = R.id.slsidebar;
    public final static int rlplay = R.id.rlplay;
    public final static int btprevframe = R.id.btprevframe;
    public final static int btplay = R.id.btplay;
    public final static int btnextframe = R.id.btnextframe;
    public final static int ivImg = R.id.ivImg;
    public final static int tvInfo_lt = R.id.tvInfo_lt;
    public final static int tvInfo_rt = R.id.tvInfo_rt;
    public final static int tvInfo_lb = R.id.tvInfo_lb;
    public final static int tvInfo_rb = R.id.tvInfo_rb;

    /**
     * The rpt_ group copies nine IDs in the same one-to-one way.
     */
    public final static int rpt_name = R.id.rpt_name;
    public final static int rpt_date = R.id.rpt_date;
    public final static int rpt_dept = R.id.rpt_dept;
    public final static int rpt_part = R.id.rpt_part;
    public final static int rpt_method = R.id.rpt_method;
    public final static int rpt_imgdesc = R.id.rpt_imgdesc;
    public final static int rpt_diagnosis = R.id.rpt_diagnosis;
    public final static int rpt_reportdoc = R.id.rpt_reportdoc;
    public final static int rpt_auditdoc = R.id.rpt_auditdoc;
    
    /**
     * Each et and tv pair below is two separate IDs, one field each.
     */
    public final static int etSeriesUrl = R.id.etSeriesUrl;
    public final static int tvSeriesUrl = R.id.tvSeriesUrl;
    
    public final static int etImageUrl = R.id.etImageUrl;
    public final static int tvImageUrl = R.id.tvImageUrl;
    
    public final static int btOK = R.id.btOK;
    public final static int btCancel = R.id.btCancel;
    public final static int btDefault = R.id.btDefault;
    
    public final static int btnback = R.id.btnback;
    
    public final static int v_actionbarLine = R.id.v_actionbarLine;
    public final static int httpimg_view = R.id.httpimg_view;
    
    public final static int header_right_btn = R.id.header_right_btn;
    public final static int header_text = R.id.header_text;
    public final static int header_left_btn = R.id.header_left_btn;
    
    public final static int webView = R.id.webView;
    
    /**
     * The same name also exists in StringIds; the two fields hold an R.id and an R.string value,
     * which are separate resources.
     */
    public final static int action_settings = R.id.action_settings;
    
    
}
