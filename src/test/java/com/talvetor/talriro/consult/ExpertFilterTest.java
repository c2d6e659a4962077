/*
 * Checks two parts of the expert list on their own. ConsultExpertDynamicFilterEntity.parse turns
 * one JSON object into filter, sub-filter and department lists, which the first test reads back by
 * index. The second test drives the radio buttons and blank area of
 * ConsultExpertListPopupSortView, recording every listener callback as a string. The number of
 * recorded entries then shows exactly which actions fired.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.widget.RadioButton;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.consult.home.expert.ConsultExpertDynamicFilterEntity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListPopupSortView;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListPopupSortView$IItemChangeListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The expert list's filters: the dynamic filters that come with a page of experts, and the sort
 * popup, which reports only a sort other than the current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ExpertFilterTest {

    @Test
    public void dynamicFiltersAreRead() throws Exception {
        // The object holds two filters, one sub-filter and one department with two
        // sub-departments, so every index read below exists; only the second filter's id, 2, is
        // checked.
        JSONObject json = new JSONObject("{\"filters\":[{\"id\":-1,\"name\":\"不限\"},{\"id\":2,\"name\":\"图文\"}],"
                + "\"subFilters\":[{\"id\":3,\"name\":\"主任医师\"}],"
                + "\"departments\":[{\"id\":1,\"name\":\"内科\",\"subDepartments\":[{\"id\":11,\"name\":\"心内科\"},{\"id\":12,\"name\":\"消化内科\"}]}]}");
        ConsultExpertDynamicFilterEntity filter = ConsultExpertDynamicFilterEntity.parse(json);

        assertEquals(2, filter.getFilters().size());
        assertEquals(2, filter.getFilters().get(1).getId());
        assertEquals("主任医师", filter.getSubFilters().get(0).getName());
        assertEquals("消化内科", filter.getDepartments().get(0).getSubDepartments().get(1).getName());
        // Null input must still give an entity whose department list is empty rather than null,
        // since size() is called on it.
        assertEquals(0, ConsultExpertDynamicFilterEntity.parse(null).getDepartments().size());
    }

    @Test
    public void sortPopupReportsOnlyANewSort() {
        // A started Robolectric activity gives the view a themed context to inflate its layout
        // from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsultExpertListPopupSortView view = new ConsultExpertListPopupSortView(activity);
        final List<String> sorts = new ArrayList<String>();
        view.setItemChangeListener(new ConsultExpertListPopupSortView$IItemChangeListener() {
            @Override
            public void onSortSelected(String sortId, String sortName) {
                sorts.add(sortId + ":" + sortName);
            }

            @Override
            public void onBlankClick() {
                sorts.add("blank");
            }
        });

        // Setting the current sort from code must not reach the listener, so the count stays at
        // zero.
        view.setCurrentSort("default");
        assertEquals(0, sorts.size());
        ((RadioButton) view.findViewById(R.id.consult_expert_list_popup_sort_fee)).setChecked(true);
        // Checking the fee button reports its id and its label from resources, joined by the colon
        // that onSortSelected adds.
        assertEquals("consult_fee:" + activity.getString(R.string.consult_expert_list_sort_fee), sorts.get(0));

        // Changing the current sort from code again adds nothing, so the fee entry stays the only
        // one.
        view.setCurrentSort("hospital_level");
        assertEquals(1, sorts.size());
        // A click on the blank area goes through onBlankClick and becomes the second entry.
        view.findViewById(R.id.consult_expert_list_popup_sort_blank).performClick();
        assertEquals("blank", sorts.get(1));
    }
}
