/*
 * Declares the participant list: its parent view, user lookup by short ID, and host/presenter
 * checks for self or any user.
 */
package renmelio.sdk.interfacekit.confset;

import android.view.ViewGroup;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBUIConfUserListModuleKit{

    void  setConfUserListParentView(ViewGroup parentView);

    CTBUserEx userInfoByUid(short uid);

    boolean isSelfHost();

    boolean isSelfPresenter();

    boolean isHostByUid(short userId);

    boolean isPresenterByUid(short userId);
}
