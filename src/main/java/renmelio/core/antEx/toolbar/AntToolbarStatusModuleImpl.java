/*
 * Keeps a toolbar status bit mask and reports it to a listener. Each show, hide, open or close
 * request rewrites certain bits and then passes the whole mask to the registered listener. When no
 * listener is set, a call is ignored and the mask is left as it was. In every method, bit 0x10
 * follows horizontalLayout.
 */
package renmelio.core.antEx.toolbar;

import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;

public final class AntToolbarStatusModuleImpl implements IAntToolbarStatusKit
{

    @Override
    public void setAntBarModuleKitListener(ITBUIAntToolbarModuleKitListener l)
    {
        mAnnotateBarModuleKitListener = l;
    }

    //批注工具条模块监听器
    private ITBUIAntToolbarModuleKitListener mAnnotateBarModuleKitListener = null;

    /**
     * Starts at 0; showAnnotateBar replaces it outright, while the other methods change bits of
     * the previous value.
     */
    private int mAntToolbarStatus;

    @Override
    public void showAnnotateBar(boolean horizontalLayout)
    {
        if (mAnnotateBarModuleKitListener != null)
        {
            // Resets the mask to 0x01, dropping all earlier bits. A horizontal layout then gives
            // 0x01|0x04|0x10 = 0x15, and a vertical one gives 0x01.
            mAntToolbarStatus = 0x01;
            if (horizontalLayout)
            {
                mAntToolbarStatus |= 0x04;
                mAntToolbarStatus |= 0x10;
            }
            else
            {
                mAntToolbarStatus &= (~0x04);
                mAntToolbarStatus &= (~0x10);
            }

            mAnnotateBarModuleKitListener.ITBUIAntToolbarModuleKitListener_ToolbarStatus(mAntToolbarStatus);
        }
    }

    @Override
    public void hideAnnotateBar(boolean horizontalLayout)
    {
        if (mAnnotateBarModuleKitListener != null)
        {
            // Clears 0x01 and 0x04; for example, 0x15 hidden with a horizontal layout becomes
            // 0x10.
            mAntToolbarStatus &= (~0x01);
            mAntToolbarStatus &= (~0x04);

            if (horizontalLayout)
            {
                mAntToolbarStatus |= 0x10;
            }
            else
            {
                mAntToolbarStatus &= (~0x10);
            }

            mAnnotateBarModuleKitListener.ITBUIAntToolbarModuleKitListener_ToolbarStatus(mAntToolbarStatus);
        }
    }

    @Override
    public void closeAnnotateBar(boolean horizontalLayout)
    {
        if (mAnnotateBarModuleKitListener != null)
        {
            // Only 0x04 and 0x10 change, and 0x01 is kept; for example, 0x15 closed with a
            // vertical layout becomes 0x01.
            mAntToolbarStatus &= (~0x04);

            if (horizontalLayout)
            {
                mAntToolbarStatus |= 0x10;
            }
            else
            {
                mAntToolbarStatus &= (~0x10);
            }

            mAnnotateBarModuleKitListener.ITBUIAntToolbarModuleKitListener_ToolbarStatus(mAntToolbarStatus);
        }
    }

    @Override
    public void openAnnotateBar(boolean horizontalLayout)
    {
        if (mAnnotateBarModuleKitListener != null)
        {
            // Sets 0x04 without touching 0x01; for example, 0x01 opened with a horizontal layout
            // becomes 0x15.
            mAntToolbarStatus |= 0x04;

            if (horizontalLayout)
            {
                mAntToolbarStatus |= 0x10;
            }
            else
            {
                mAntToolbarStatus &= (~0x10);
            }

            mAnnotateBarModuleKitListener.ITBUIAntToolbarModuleKitListener_ToolbarStatus(mAntToolbarStatus);
        }
    }

}
