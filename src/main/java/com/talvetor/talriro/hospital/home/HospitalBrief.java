/*
 * Shows a hospital's brief page: name, level, a patient count shortened to units of 万, a photo, an
 * HTML intro and two score bars. The HospitalEntity comes from the launching Intent or from saved
 * state under Key_Hosp. If neither has one, HospitalBrief$HospitalEntityTask fetches it by the
 * hospitalId extra and calls showHospital on success, or finishes the activity on failure.
 * onSaveInstanceState writes the entity back under the same key, so a recreated screen redraws
 * without a new request.
 */
package com.talvetor.talriro.hospital.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.HorizontalChartView;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class HospitalBrief extends BaseActivity implements View.OnClickListener {

    private TextView appraiseNumText, introText;
    private ImageView photo, backImage;
    private TextView nameText, levelText, patientNumText;
    /**
     * One key serves both the Intent extra and the saved-state Bundle, so onCreate reads the
     * entity from either source the same way.
     */
    final static String Key_Hosp = "com.talvetor.talriro.hospital.HospitalBrief.Key_Hosp";
    ITalriroServerStub server;
    /**
     * Stays null until it is read from the Intent, from saved state or by the task. showHospital
     * dereferences it, so it must be set before that call.
     */
    HospitalEntity hospital;
    private HorizontalChartView effectChart,attitudeChart;
    private TextView effectLabel,attitudeLabel;
    private TextView effectValueText,attitudeValueText;
    /**
     * Empty until injectMembers binds the hospitalId extra. This is the id the task requests when
     * no entity was passed in.
     */
    private String hospitalId="";
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState == null) {
            hospital = (HospitalEntity) getIntent().getSerializableExtra(Key_Hosp);
        } else {
            hospital = (HospitalEntity) savedInstanceState.getSerializable(Key_Hosp);
        }
        initActionBar();
        backImage.setOnClickListener(this);
        // With an entity at hand the page draws at once. Otherwise the task fills hospital and
        // calls showHospital itself.
        if (hospital != null) {
            showHospital();
        } else {
            new HospitalBrief$HospitalEntityTask(this, this, hospitalId).execute();
        }

    }

    private void initActionBar() {
        ActionBarUtils.hideActionBar(getActionBar());
    }

    final void showHospital() {
        // intro must be non-null, since toHalfWidth calls toCharArray on it. Full-width characters
        // are folded before HTML parsing.
        introText.setText(Html.fromHtml(toHalfWidth(hospital.getIntro())));
        nameText.setText(hospital.getName());
        Resources res = getResources();
        levelText.setText(res.getString(R.string.hospital_brief_level, hospital.getLevel()));
        // A null or empty count shows as 0. Any other value goes through formatPatientNum.
        if (hospital.getPatientNum() != null && !hospital.getPatientNum().equals("")) {
            patientNumText.setText(res.getString(R.string.hospital_brief_patientNum,
                    formatPatientNum(hospital.getPatientNum())));
        }else{
            patientNumText.setText(res.getString(R.string.hospital_brief_patientNum,"0"));
        }
        new ImageLoader2(this).displayImage(hospital.getPhotoUrl(), photo);
        
        effectLabel.setText(R.string.hospital_brief_attitude);
        // Scores are read as percentages: 85 gives a bar at 0.85 and the text 85%. Nothing here
        // clamps values outside 0 to 100.
        effectChart.setProgress((float)hospital.getEffectScore()/100f);
        effectValueText.setText(res.getString(R.string.hospital_brief_appraise, hospital
                .getEffectScore() + "%"));
        attitudeLabel.setText(R.string.hospital_brief_wait);
        attitudeChart.setProgress((float)hospital.getAttitudeScore()/100f);
        attitudeValueText.setText(res.getString(R.string.hospital_brief_appraise, hospital
                .getAttitudeScore() + "%"));

    }

    /**
     * Counts of 10000 or more are shortened to units of 万 with one truncated decimal. For 123456,
     * num/10000 is 12 and the thousands digit is 3, giving 12.3万. For 120000 the thousands digit
     * is 0, giving 12万. Smaller counts come back unchanged.
     */
    private String formatPatientNum(String patientNum) {
        int num = 0;
        String str="";
        try {
            num = Integer.parseInt(patientNum);
            if(num<10000){
                return patientNum;
            }
            if(num /1000 %10 ==0){
                str=(num/10000)+"万";
            }else{
                str=(num/10000)+"."+(num/1000%10)+"万";
            }
        } catch (Exception e) {
            // Non-numeric text, or a value too large for int, is shown as received.
            return patientNum;
        }

        return str;
    }
    
    /**
     * Works on a char array copy, so the caller's string is left unchanged.
     */
    public static String toHalfWidth(String str){
        char[] temp = str.toCharArray();  
        for(int i=0; i<temp.length; i++)  
        {  
            if(temp[i] == 12288)  // 全角空格转换成半角空格
            {  
                temp[i] = (char)32;  
            }  
            else if(temp[i] > 65280 && temp[i] < 65375)  // 其他全角转换成半角
            {  
                // The offset maps 65281..65374 onto 33..126; for example, 65281 becomes 33.
                temp[i] = (char)( temp[i]-65248 ) ; 
            }  
        }       
        return new String(temp); 
      }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the entity lets a recreated activity skip the server request in onCreate.
        outState.putSerializable(Key_Hosp, hospital);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_brief_back:
                finish();
                break;
            case R.id.hospital_brief_apraise_num:
                break;
        }
    }

	@Override
	protected void injectContentView() {
		setContentView(R.layout.hospital_brief);
	}
	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = bind(ITalriroServerStub.class);
		hospitalId = bindExtra("hospitalId", true, hospitalId);
	}
	
	@Override
	protected void injectViews() {
		super.injectViews();
		introText = (TextView) bindView(R.id.textview);
		photo = (ImageView) bindView(R.id.hospital_brief_photo);
		nameText = (TextView) bindView(R.id.hospital_brief_name);
		levelText = (TextView) bindView(R.id.hospital_brief_level);
		patientNumText = (TextView) bindView(R.id.hospital_brief_patientnum);
		backImage = (ImageView) bindView(R.id.hospital_brief_back);
		appraiseNumText = (TextView) bindView(R.id.hospital_brief_apraise_num);
		
		effectLabel =(TextView) bindView(R.id.hospital_appraise_effect);
		attitudeLabel =(TextView) bindView(R.id.hospital_appraise_attitude);
		effectChart = (HorizontalChartView) bindView(R.id.hospital_appraise_chart_effect);
		attitudeChart = (HorizontalChartView) bindView(R.id.hospital_appraise_chart_attitude);
		effectValueText = (TextView) bindView(R.id.hospital_appraise_chart_effect_tv);
		attitudeValueText = (TextView) bindView(R.id.hospital_appraise_chart_attitude_tv);
	}
	
}
