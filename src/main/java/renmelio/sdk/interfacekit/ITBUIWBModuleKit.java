package renmelio.sdk.interfacekit;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIAntModuleKitListener;

/**
 * The whiteboard view needs a parent from setWhiteBoardViewParentView before it is shown.
 */
public interface ITBUIWBModuleKit {

    View getWhiteBoardView();

    void setWhiteBoardViewParentView(ViewGroup parent);

    /**
     * 设置监听者
     */
    void setAntModuleKitListener(ITBUIAntModuleKitListener antModuleKitListener);

    /**
     * 添加图片或文档
     * fileUrlOrPath : 文件路径
     * 所有文档类型（微软文档／PDF／HTML等）
     * fileUrlOrPath表示地址。
     * 其中PDF或者图片是具体单一文档地址，微软文档只要填写文档地址即可
     * 其余参数在所有文档类型中具有通用性。
     * <p>
     * pageCount : 页数
     * docId : 文档id
     * <p>
     * 前提：
     * 当该方法返回值小于0的情况下不会进入TbConfNotification_OnDocAddResult回调
     * 且其中当返回值为-10003时，表示文档不存在
     * 当其他参数错误时，返回值为-10001
     * 当方法中createConf还未执行时，返回值为-10002
     * 当其他不明错误时（不会出现），返回值为-10000
     * -10005表示文档数量多太多
     * <p>
     * 结果：
     * 返回值不小于0，会进入TbConfNotification_OnDocAddResult回调
     * 如果结果为真，则Obj为docID，如果为假，Obj为错误码。
     */
    int sharePicture(String fileUrlOrPath, int pageCount, int docId);

    /**
     * Rotates the whiteboard content by the given degree.
     */
    void rotateContentView(int degree);

    /**
     * Use：添加一页空白页，当前页的下面
     * Result：
     * 失败时：无回错误信息
     * 成功时：正常进入Add回调
     */
    int addNewWhiteBoardPage();


}
