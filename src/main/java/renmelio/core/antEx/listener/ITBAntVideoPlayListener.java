package renmelio.core.antEx.listener;

import android.view.View;

public interface ITBAntVideoPlayListener {

	View AntPlayVideo_createView(short uid, int videoId, int type);

	void AntPlayVideo_removeView(short uid, int videoId, int type, View view);

	void AntPlayVideo_AsVideoStartPlay(short uid, int videoId, int type);

	void AntPlayVideo_AsVideoStopPlay(short uid, int videoId, int type);

	void AntPlayVideo_ScanerVideoStartPlay(short uid, int videoId, int type);

	void AntPlayVideo_ScanerVideoStopPlay(short uid, int videoId, int type);
}
