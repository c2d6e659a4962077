/*
 * A plain ImageView subclass that adds only its own type; the conference toolbar kit hands out
 * lists of it.
 */
package renmelio.core.confcontrol;

import android.content.Context;
import android.widget.ImageView;

/** Image button of the conference toolbar. */
public class TBMenuItem extends ImageView {

	public TBMenuItem(Context context) {
		super(context);
	}
}
