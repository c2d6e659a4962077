/*
 * Caches the views of one expert group row. Member photos come in two sets, one on the first line
 * and one on a following line, and skill tags go in a FlowLayout.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.apmem.tools.layouts.FlowLayout;

class RelativeExpertGroupAdapter$ViewHolder {

    /**
     * Reference to the owning adapter, fixed in the constructor.
     */
    final RelativeExpertGroupAdapter adapter;

    TextView name;
    ImageView memberFirst;
    ImageView memberSecond;
    ImageView memberThird;
    FlowLayout skills;
    TextView description;
    ImageView memberFirstNextLine;
    ImageView memberSecondNextLine;
    ImageView memberThirdNextLine;
    View memberNextLine;

    RelativeExpertGroupAdapter$ViewHolder(RelativeExpertGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
