/*
 * Declares the conference settings panel: build a default item list, or fetch the sync-change and
 * local video quality views to assemble a custom one.
 */
package renmelio.sdk.interfacekit.confset;

import android.view.View;

public interface  ITBUIConfSetMainModuleKit{

    //如果没有自定义需求，直接调用createItems方法生成默认的会议设置列表
    //如果自己要自定义，则需要把这段注释
    void createItems();

    //以下view为可设置同步的view，如果需要让其能够根据属性变化，请对其实现ITBUIConfSYNCListener
    View getConfSyncChangeView();
    //以下的属性没有被添加，如果需要改变其属性，可以再最上面的方法中添加别的view
    View getLocalVideoQualityChangeView();

}
