/*
 * Shows one page of up to three followed-hospital rows, each built from an entity passed in the
 * fragment arguments. For each entity that is present, onViewCreated makes its row visible, sets
 * the checkbox icon from the entity's checked flag, and wires a row click that flips both the icon
 * and that flag. It then fills in the photo, name and detail text, and hands the two counts to
 * bindHospitalItem for formatting. A missing entity hides its row instead. The selection state
 * lives only on the entity objects, not in any field of the fragment.
 */
package com.talvetor.talriro.personal.me;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.hospital.home.AttentionHospitalEntity;
import com.talvetor.talriro.message.StringUtils;

public class AttentionHospitalViewPagerFragment extends Fragment {

    /**
     * Stores the three entities under the keys entity1, entity2 and entity3, and any of them may
     * be null. onViewCreated reads them back under the same keys, so the keys here and there must
     * stay in step.
     */
    public static AttentionHospitalViewPagerFragment newInstance(
            AttentionHospitalEntity entity1, AttentionHospitalEntity entity2,
            AttentionHospitalEntity entity3) {
        AttentionHospitalViewPagerFragment fragment = new AttentionHospitalViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity1", entity1);
        bundle.putSerializable("entity2", entity2);
        bundle.putSerializable("entity3", entity3);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // resolved against paramViewGroup; the pager that hosts the fragment attaches the returned
        // view itself.
        return paramLayoutInflater.inflate(
                R.layout.gh_fragment_fav_hospital, null);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Each cast assumes the stored value is an AttentionHospitalEntity or null, as newInstance
        // puts it; a null result selects the hidden-row branch below.
        final AttentionHospitalEntity hospital = (AttentionHospitalEntity) getArguments()
                .getSerializable("entity1");
        final AttentionHospitalEntity hospital2 = (AttentionHospitalEntity) getArguments()
                .getSerializable("entity2");
        final AttentionHospitalEntity hospital3 = (AttentionHospitalEntity) getArguments()
                .getSerializable("entity3");

        RelativeLayout rl1 = (RelativeLayout) paramView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) paramView.findViewById(R.id.rl2);
        RelativeLayout rl3 = (RelativeLayout) paramView.findViewById(R.id.rl3);
        // Only rows one and two have divider views, so the third row's branches change the
        // visibility of the row alone.
        View rl1_line = (View) paramView.findViewById(R.id.rl1_line);
        View rl2_line = (View) paramView.findViewById(R.id.rl2_line);

        ImageView hospitalPhotoOne = (ImageView) paramView.findViewById(R.id.item_hospital_photo);
        ImageView hospitalPhotoTwo = (ImageView) paramView.findViewById(R.id.item_hospital_photo2);
        ImageView hospitalPhotoThree = (ImageView) paramView.findViewById(R.id.item_hospital_photo3);
        TextView hospitalNameOne = (TextView) paramView.findViewById(R.id.hospName);
        TextView hospitalNameTwo = (TextView) paramView.findViewById(R.id.hospName2);
        TextView hospitalNameThree = (TextView) paramView.findViewById(R.id.hospName3);
        TextView hospitalTypeOne = (TextView) paramView.findViewById(R.id.hospDetail);
        TextView hospitalTypeTwo = (TextView) paramView.findViewById(R.id.hospDetail2);
        TextView hospitalTypeThree = (TextView) paramView.findViewById(R.id.hospDetail3);
        TextView hospitalPatientNumOne = (TextView) paramView.findViewById(R.id.item_hospital_patient_number);
        TextView hospitalPatientNumTwo = (TextView) paramView.findViewById(R.id.item_hospital_patient_number2);
        TextView hospitalPatientNumThree = (TextView) paramView.findViewById(R.id.item_hospital_patient_number3);
        TextView hospitalCommentCountOne = (TextView) paramView.findViewById(R.id.item_hospital_comment_count);
        TextView hospitalCommentCountTwo = (TextView) paramView.findViewById(R.id.item_hospital_comment_count2);
        TextView hospitalCommentCountThree = (TextView) paramView.findViewById(R.id.item_hospital_comment_count3);

        // Declared final because the row's click listener captures it to swap the icon.
        final ImageView next1 = (ImageView) paramView.findViewById(R.id.next_iv);
        if (hospital != null) {
            rl1.setVisibility(View.VISIBLE);
            rl1_line.setVisibility(View.VISIBLE);
            // The icon is set from the entity's current flag before any tap, so a freshly built
            // view shows whatever state the entity already holds.
            if (hospital.isChecked()) {
                next1.setBackgroundResource(R.drawable.icon_checkbox_checked);
            } else {
                next1.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
            }

            // Each tap flips the flag and the icon together: a checked entity becomes unchecked
            // with the unchecked drawable, and the reverse.
            rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hospital.isChecked()) {
                        next1.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
                        hospital.setChecked(false);
                    } else {
                        next1.setBackgroundResource(R.drawable.icon_checkbox_checked);
                        hospital.setChecked(true);
                    }
                }
            });


            // Resets the photo to the back drawable, then passes the URL and the view to
            // ImageLoader2.displayImage.
            hospitalPhotoOne.setImageResource(R.drawable.back);
            ImageLoader2.getInstance(getActivity()).displayImage(hospital.getPhotoUrl(), hospitalPhotoOne);
            hospitalNameOne.setText(hospital.getHospitalName());
            hospitalTypeOne.setText(hospital.getHospitalDetail());

            // Patient number arrives as a String and comment count as an int; bindHospitalItem
            // formats both into the resource strings.
            bindHospitalItem(hospitalPatientNumOne,
                    hospital.getPatientNumber(), hospitalCommentCountOne,
                    hospital.getCommentCount());
        } else {
            // GONE rather than INVISIBLE so the empty row and its divider take no space in the
            // layout.
            rl1.setVisibility(View.GONE);
            rl1_line.setVisibility(View.GONE);
        }


        // Second row repeats the first row's steps against the views whose ids end in 2.
        final ImageView next2 = (ImageView) paramView.findViewById(R.id.next_iv2);
        if (hospital2 != null) {
            rl2.setVisibility(View.VISIBLE);
            rl2_line.setVisibility(View.VISIBLE);
            if (hospital2.isChecked()) {
                next2.setBackgroundResource(R.drawable.icon_checkbox_checked);
            } else {
                next2.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
            }

            rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hospital2.isChecked()) {
                        next2.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
                        hospital2.setChecked(false);
                    } else {
                        next2.setBackgroundResource(R.drawable.icon_checkbox_checked);
                        hospital2.setChecked(true);
                    }
                }
            });

            hospitalPhotoTwo.setImageResource(R.drawable.back);
            ImageLoader2.getInstance(getActivity()).displayImage(hospital2.getPhotoUrl(), hospitalPhotoTwo);
            hospitalNameTwo.setText(hospital2.getHospitalName());
            hospitalTypeTwo.setText(hospital2.getHospitalDetail());

            bindHospitalItem(hospitalPatientNumTwo,
                    hospital2.getPatientNumber(), hospitalCommentCountTwo,
                    hospital2.getCommentCount());
        } else {
            rl2.setVisibility(View.GONE);
            rl2_line.setVisibility(View.GONE);
        }


        // Third row repeats the same steps with the ids ending in 3, minus the divider.
        final ImageView next3 = (ImageView) paramView.findViewById(R.id.next_iv3);
        if (hospital3 != null) {
            rl3.setVisibility(View.VISIBLE);
            if (hospital3.isChecked()) {
                next3.setBackgroundResource(R.drawable.icon_checkbox_checked);
            }else {
                next3.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
            }

            rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hospital3.isChecked()) {
                        next3.setBackgroundResource(R.drawable.icon_checkbox_unchecked);
                        hospital3.setChecked(false);
                    } else {
                        next3.setBackgroundResource(R.drawable.icon_checkbox_checked);
                        hospital3.setChecked(true);
                    }
                }
            });

            hospitalPhotoThree.setImageResource(R.drawable.back);
            ImageLoader2.getInstance(getActivity()).displayImage(hospital3.getPhotoUrl(), hospitalPhotoThree);
            hospitalNameThree.setText(hospital3.getHospitalName());
            hospitalTypeThree.setText(hospital3.getHospitalDetail());

            bindHospitalItem(hospitalPatientNumThree,
                    hospital3.getPatientNumber(), hospitalCommentCountThree,
                    hospital3.getCommentCount());
        } else {
            rl3.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the two count labels for one row. The patient number is formatted only when it parses
     * as an int; the comment count is always formatted.
     */
    private void bindHospitalItem(final TextView hospitalPatientNum,
                                  String patientNum, final TextView hospitalCommentCount,
                                  int commentCount) {
        // Resources come from the host activity, so this only works while the fragment is
        // attached, as it is during onViewCreated.
        Resources resources = getActivity().getResources();

        // For example "1234" parses to 1234 and is replaced by StringUtils.formatNumber(1234). A
        // non-numeric string such as "abc", or null, makes parseInt throw NumberFormatException,
        // which is swallowed, so the raw value is shown unchanged.
        try {
            patientNum = StringUtils.formatNumber(Integer.parseInt(patientNum));
        } catch (NumberFormatException e) {
        }
        // The patient number is the format argument of item_search_hospital_num, whether it was
        // formatted or left raw.
        hospitalPatientNum.setText(resources.getString(
                R.string.item_search_hospital_num, patientNum));

        String commentCountWithUnit = StringUtils.formatNumber(commentCount);

        hospitalCommentCount.setText(resources.getString(
                R.string.item_search_hospital_comment_count,
                commentCountWithUnit));
    }
}
