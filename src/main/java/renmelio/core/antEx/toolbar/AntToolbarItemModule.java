/*
 * Builds up to six annotation toolbar buttons as TextViews and keeps their enabled and selected
 * states in step. createItems picks buttons by testing the toolbar status against
 * AntToolbarItemConfig. It reuses views that already exist, creates missing ones with this object
 * as click listener, and drops ones no longer wanted. A click first passes through _panelState,
 * which applies the exclusive-selection rules, and then goes to the registered listener. The other
 * public methods reset or force states and recolor the pen buttons. Every one of them skips
 * buttons that are currently null.
 */
package renmelio.core.antEx.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tb.tbconfsdk.R;

import renmelio.core.ant.module.AntToolbarItemConfig;

/**
 * @ Title: 批注工具条按钮模块
 * @ Description: 按条件动态创建 笔，笔属性，橡皮，箭头，清屏，文档工具条按钮
 **/

public final class AntToolbarItemModule implements View.OnClickListener
{
    //涂鸦时--笔按钮
    private TextView mItemPen = null;

    //涂鸦时--笔属性按钮
    private TextView mItemPenset = null;

    //涂鸦时--橡皮按钮
    private TextView mItemRubber = null;

    //涂鸦时--箭头按钮
    private TextView mItemArrow = null;

    //涂鸦时--清屏按钮
    private TextView mItemClearScreen = null;

    // 涂鸦时--共享文档按钮
    private TextView mItemBrowseDocs = null;

    private Context mContext = null;

    /**
     * createItems returns this same list instance, and both createItems and destroyItems clear it,
     * so a caller holding the list sees its contents change.
     */
    private List<TextView> mMenuItemList = new ArrayList<TextView>();

    /**
     * Gets every click after the selection state has been updated; while it is null, clicks only
     * change selection.
     */
    private AntMenuItemsModuleListener mAntMenuItemsModuleListener = null;

    public void setAntMenuItemsModuleListener(AntMenuItemsModuleListener l)
    {
        mAntMenuItemsModuleListener = l;
    }

    public AntToolbarItemModule(Context context)
    {
        mContext = context;
    }

    /**
     * Builds the list in a fixed order: pen, pen settings, rubber, arrow, clear screen, browse
     * docs. Each button is included only when its config check passes for toolbarStatus. A reused
     * view keeps its current enabled and selected state and its background; only a newly created
     * view gets defaults.
     */
    public List<TextView> createItems(int toolbarStatus)
    {
        // Cleared first so that buttons no longer allowed by toolbarStatus drop out of the
        // returned list.
        mMenuItemList.clear();

        //笔
        if (AntToolbarItemConfig.isNeedCreateItemPen(toolbarStatus))
        {
            // Reusing the existing view keeps its id, listener and any recolored background from
            // checkColor across status changes.
            if (mItemPen == null)
            {
                mItemPen = new TextView(mContext);
                mItemPen.setId(R.id.tb_item_id_pen);
                mItemPen.setOnClickListener(this);
                mItemPen.setBackgroundResource(R.drawable.tb_annotate_pen_red_bg);
            }

            mMenuItemList.add(mItemPen);
        }
        else
        {
            // Detaches the listener before dropping the reference, so this view no longer routes
            // clicks here; a later call that allows the pen builds a new view.
            if (mItemPen != null)
            {
                mItemPen.setOnClickListener(null);
                mItemPen = null;
            }
        }

        //笔属性
        if (AntToolbarItemConfig.isNeedCreateItemPenset(toolbarStatus))
        {
            if (mItemPenset == null)
            {
                mItemPenset = new TextView(mContext);
                mItemPenset.setId(R.id.tb_item_id_penset);
                mItemPenset.setOnClickListener(this);
                mItemPenset.setBackgroundResource(R.drawable.tb_annotate_style_red_bg);

                // A new pen-settings button starts disabled and unselected; _initItemPenset
                // enables it only once the pen is selected.
                _setPensetStateFalse();
            }
            mMenuItemList.add(mItemPenset);
        }
        else
        {
            if (mItemPenset != null)
            {
                mItemPenset.setOnClickListener(null);
                mItemPenset = null;
            }
        }

        // 橡皮
        if (AntToolbarItemConfig.isNeedCreateItemRubber(toolbarStatus))
        {
            if (mItemRubber == null)
            {
                mItemRubber = new TextView(mContext);
                mItemRubber.setId(R.id.tb_item_id_rubber);
                mItemRubber.setOnClickListener(this);
                mItemRubber.setBackgroundResource(R.drawable.tb_annotate_eraser_bg);
            }
            mMenuItemList.add(mItemRubber);
        }
        else
        {
            if (mItemRubber != null)
            {
                mItemRubber.setOnClickListener(null);
                mItemRubber = null;
            }
        }

        // 箭头
        if (AntToolbarItemConfig.isNeedCreateItemArrow(toolbarStatus))
        {
            if (mItemArrow == null)
            {
                mItemArrow = new TextView(mContext);
                mItemArrow.setId(R.id.tb_item_id_arrow);
                mItemArrow.setOnClickListener(this);
                mItemArrow.setBackgroundResource(R.drawable.tb_annotate_arrow);
            }
            mMenuItemList.add(mItemArrow);
        }
        else
        {
            if (mItemArrow != null)
            {
                mItemArrow.setOnClickListener(null);
                mItemArrow = null;
            }
        }

        // 清屏
        if (AntToolbarItemConfig.isNeedCreateItemClearScreen(toolbarStatus))
        {
            if (mItemClearScreen == null)
            {
                mItemClearScreen = new TextView(mContext);
                mItemClearScreen.setId(R.id.tb_item_id_clear_screen);
                mItemClearScreen.setOnClickListener(this);
                mItemClearScreen.setBackgroundResource(R.drawable.tb_annotate_clear_screen);
            }
            mMenuItemList.add(mItemClearScreen);
        }
        else
        {
            if (mItemClearScreen != null)
            {
                mItemClearScreen.setOnClickListener(null);
                mItemClearScreen = null;
            }
        }

        // 文档
        if (AntToolbarItemConfig.isNeedCreateItemBrowseDocs(toolbarStatus))
        {
            if (mItemBrowseDocs == null)
            {
                mItemBrowseDocs = new TextView(mContext);
                mItemBrowseDocs.setId(R.id.tb_item_id_browse_doc);
                mItemBrowseDocs.setOnClickListener(this);
                mItemBrowseDocs.setBackgroundResource(R.drawable.tb_annotate_browse_docs);
            }
            mMenuItemList.add(mItemBrowseDocs);
        }
        else
        {
            if (mItemBrowseDocs != null)
            {
                mItemBrowseDocs.setOnClickListener(null);
                mItemBrowseDocs = null;
            }
        }

        return mMenuItemList;
    }

    /**
     * Releases every button reference and click listener, so the next createItems call builds all
     * views fresh.
     */
    public void destroyItems()
    {
        if (mItemPen != null)
        {
            mItemPen.setOnClickListener(null);
            mItemPen = null;
        }

        if (mItemPenset != null)
        {
            mItemPenset.setOnClickListener(null);
            mItemPenset = null;
        }

        if (mItemRubber != null)
        {
            mItemRubber.setOnClickListener(null);
            mItemRubber = null;
        }

        if (mItemArrow != null)
        {
            mItemArrow.setOnClickListener(null);
            mItemArrow = null;
        }


        if (mItemClearScreen != null)
        {
            mItemClearScreen.setOnClickListener(null);
            mItemClearScreen = null;
        }

        if (mItemBrowseDocs != null)
        {
            mItemBrowseDocs.setOnClickListener(null);
            mItemBrowseDocs = null;
        }

        mMenuItemList.clear();
    }

    /**
     * Selection is updated before the listener runs, so the listener reads the view's new selected
     * state.
     */
    @Override
    public void onClick(View view)
    {
        _panelState(view);

        if (mAntMenuItemsModuleListener != null)
        {
            mAntMenuItemsModuleListener.AntMenuItems_Click(view);
        }
    }

    /**
     * Enables pen, rubber, arrow and clear screen; pen settings and all selected states are left
     * untouched.
     */
    public void setAnnotateEnable()
    {
        if (mItemPen != null)
            mItemPen.setEnabled(true);

        if (mItemRubber != null)
            mItemRubber.setEnabled(true);

        if (mItemArrow != null)
            mItemArrow.setEnabled(true);

        if (mItemClearScreen != null)
            mItemClearScreen.setEnabled(true);
    }

    /**
     * For pen, rubber, arrow and clear screen, true enables and false disables, and each is
     * deselected either way. Pen settings is recomputed after the pen is deselected, so when both
     * exist it ends disabled.
     */
    public void setAnnotateState(boolean nSelect)
    {
        if (mItemPen != null)
        {
            if (nSelect)
                mItemPen.setEnabled(true);
            else
                mItemPen.setEnabled(false);

            mItemPen.setSelected(false);
        }

        _initItemPenset();

        if (mItemRubber != null)
        {
            if (nSelect)
                mItemRubber.setEnabled(true);
            else
                mItemRubber.setEnabled(false);

            mItemRubber.setSelected(false);
        }

        if (mItemArrow != null)
        {
            if (nSelect)
                mItemArrow.setEnabled(true);
            else
                mItemArrow.setEnabled(false);

            mItemArrow.setSelected(false);
        }

        if (mItemClearScreen != null)
        {
            if (nSelect)
                mItemClearScreen.setEnabled(true);
            else
                mItemClearScreen.setEnabled(false);

            mItemClearScreen.setSelected(false);
        }
    }

    /**
     * Pen settings is enabled only while the pen is selected, and it is always left unselected.
     * For example, a selected pen gives pen settings enabled but unselected. If either button is
     * null, nothing changes.
     */
    private void _initItemPenset()
    {
        if (mItemPen == null || mItemPenset == null)
            return;

        if (mItemPen.isSelected())
        {
            mItemPenset.setEnabled(true);
            mItemPenset.setSelected(false);
        }
        else
        {
            mItemPenset.setEnabled(false);
            mItemPenset.setSelected(false);
        }
    }

    /**
     * Only the pen's enabled flag follows canAnnotation; the other buttons are not touched.
     */
    public void canReuestAnnotation(boolean canAnnotation)
    {
        if (mItemPen != null)
            mItemPen.setEnabled(canAnnotation);
    }

    /**
     * Deselects rubber and pen, and also disables pen settings; arrow and clear screen keep their
     * state.
     */
    public void setStateFalse()
    {
        setRubberStateFalse();
        _setPenStateFalse();
        _setPensetStateFalse();
    }

    public void setArrowStateFalse()
    {
        if (mItemArrow != null)
            mItemArrow.setSelected(false);
    }

    /**
     * Applies the toggle rules by view id. A pen click deselects rubber, clear screen and arrow,
     * flips the pen, and then makes pen settings follow the pen. For example, an unselected pen
     * that is clicked becomes selected, so pen settings becomes enabled but unselected.
     */
    private void _panelState(View view)
    {
        if (view.getId() == R.id.tb_item_id_pen)
        {
            setRubberStateFalse();
            _setClearScreenStateFalse();
            setArrowStateFalse();

            if (view.isSelected())
                view.setSelected(false);
            else
                view.setSelected(true);

            _initItemPenset();
        }
        else if (view.getId() == R.id.tb_item_id_rubber)
        {
            // Rubber excludes pen drawing: pen settings is disabled and pen, arrow and clear
            // screen are deselected before the rubber flips.
            _setPensetStateFalse();
            _setPenStateFalse();
            setArrowStateFalse();
            _setClearScreenStateFalse();

            if (view.isSelected())
                view.setSelected(false);
            else
                view.setSelected(true);

        }
        else if (view.getId() == R.id.tb_item_id_penset)
        {
            // Pen settings only flips its own selection; pen and rubber are left as they are.
            if (view.isSelected())
                view.setSelected(false);
            else
                view.setSelected(true);
        }
        else if (view.getId() == R.id.tb_item_id_clear_screen)
        {

        }
        else if (view.getId() == R.id.tb_item_id_arrow)
        {
            if (view.isSelected())
            {
                view.setSelected(false);
            }
            else
            {
                view.setSelected(true);
            }

            // Runs after the arrow flips, so the arrow keeps its new state while rubber and pen
            // are deselected and pen settings is disabled.
            setStateFalse();
        }
        else if (view.getId() == R.id.tb_item_id_browse_doc)
        {

        }
    }

    /**
     * Both buttons use the same color codes, and a null button is skipped.
     */
    public void checkColor(int nColor)
    {
        _updateItemPensetColor(nColor);
        _updateItemPenColor(nColor);
    }

    private void _updateItemPenColor(int nColor)
    {
        if (mItemPen == null)
            return;

        // Codes 1 to 5 select the red, blue, black, yellow and green pen drawables; any other
        // value keeps the current background.
        switch (nColor)
        {
            case 1:
                mItemPen.setBackgroundResource(R.drawable.tb_annotate_pen_red_bg);
                break;
            case 2:
                mItemPen.setBackgroundResource(R.drawable.tb_annotate_pen_blue_bg);
                break;
            case 3:
                mItemPen.setBackgroundResource(R.drawable.tb_annotate_pen_black_bg);
                break;
            case 4:
                mItemPen.setBackgroundResource(R.drawable.tb_annotate_pen_yellow_bg);
                break;
            case 5:
                mItemPen.setBackgroundResource(R.drawable.tb_annotate_pen_green_bg);
                break;
        }
    }

    private void _updateItemPensetColor(int nColor)
    {
        if (mItemPenset == null)
            return;

        // Same code-to-color mapping as the pen, using the style drawables.
        switch (nColor)
        {
            case 1:
                mItemPenset.setBackgroundResource(R.drawable.tb_annotate_style_red_bg);
                break;
            case 2:
                mItemPenset.setBackgroundResource(R.drawable.tb_annotate_style_blue_bg);
                break;
            case 3:
                mItemPenset.setBackgroundResource(R.drawable.tb_annotate_style_black_bg);
                break;
            case 4:
                mItemPenset.setBackgroundResource(R.drawable.tb_annotate_style_yellow_bg);
                break;
            case 5:
                mItemPenset.setBackgroundResource(R.drawable.tb_annotate_style_green_bg);
                break;
        }
    }

    /**
     * Selects the pen and enables and selects pen settings; unlike a pen click, it does not
     * deselect rubber or arrow.
     */
    public void setPenStateTrue()
    {
        if (mItemPen != null)
            mItemPen.setSelected(true);

        if (mItemPenset != null)
        {
            mItemPenset.setEnabled(true);
            mItemPenset.setSelected(true);
        }
    }

    public void setRubberStateTrue()
    {
        if (mItemRubber != null)
            mItemRubber.setSelected(true);
    }

    public void setRubberStateFalse()
    {
        if (mItemRubber != null)
            mItemRubber.setSelected(false);
    }

    private void _setPenStateFalse()
    {
        if (mItemPen != null)
            mItemPen.setSelected(false);
    }

    /**
     * Disabling as well as deselecting blocks clicks until a pen selection or setPenStateTrue
     * enables the button again.
     */
    private void _setPensetStateFalse()
    {
        if (mItemPenset != null)
        {
            mItemPenset.setEnabled(false);
            mItemPenset.setSelected(false);
        }
    }

    private void _setClearScreenStateFalse()
    {
        if (mItemClearScreen != null)
            mItemClearScreen.setSelected(false);
    }

    /**
     * Implemented by the owner of the toolbar to react to button clicks; the view's id tells which
     * button was clicked.
     */
    public interface AntMenuItemsModuleListener
    {
        /**
         *
         * @brief 批注工具条按钮点击事件
         */
        void AntMenuItems_Click(View view);
    }
}
