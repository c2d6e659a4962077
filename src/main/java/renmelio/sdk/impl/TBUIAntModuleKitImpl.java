/*
 * Coordinates the conference annotation features: it receives annotation callbacks from the
 * conference manager and passes them on to the paint board, video playback, toolbar,
 * document-browse and whiteboard/document/app-share kits. The constructor registers this object as
 * the manager's annotation sink and builds the sub-modules. The view container and the local temp
 * directory exist only after initModule. Sync-info changes move through the toolbar, then the
 * video module, then the paint board as the module type allows, and end with the annotate bar
 * being shown or hidden. Teardown runs unInitModule before destroyResource, because the second
 * method clears the manager and the sub-kit fields that the first one uses.
 */
package renmelio.sdk.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.AntSaveBitmapNameUtils;
import renmelio.base.utils.FilesUtils;
import tb.tbconfsdk.R;

import renmelio.core.antEx.AntContainerModule;
import renmelio.core.antEx.AntPaintBoardModule;
import renmelio.core.antEx.listener.ITBAntDocChangeListener;
import renmelio.core.antEx.listener.ITBAntVideoPlayListener;
import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.core.antEx.video.AntPlayVideoModule;
import renmelio.core.listener.ITBAntModuleListener;
import renmelio.sdk.impl.ant.TBUIASModuleKitImpl;
import renmelio.sdk.impl.ant.TBUIAntToolbarModuleKitImpl;
import renmelio.sdk.impl.ant.TBUIDSModuleKitImpl;
import renmelio.sdk.impl.ant.TBUIWBModuleKitImpl;
import renmelio.sdk.interfacekit.ITBUIASModuleKit;
import renmelio.sdk.interfacekit.ITBUIAntModuleKit;
import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.interfacekit.ITBUIDSModuleKit;
import renmelio.sdk.interfacekit.ITBUIDocBrowseModuleKit;
import renmelio.sdk.interfacekit.ITBUIWBModuleKit;
import renmelio.sdk.listener.ITBUIAntModuleKitListener;

public final class TBUIAntModuleKitImpl
  implements AntPlayVideoModule.IUIAntVideoViewListener, ITBAntModuleListener, TBUIAntToolbarModuleKitImpl.IAntToolbarMenuItemsStatus, TBUIAntToolbarModuleKitImpl.IPenAttributeOption, ITBUIAntModuleKit
{
  /**
   * Set by initModule from the shared annotation config and cleared to null at the end of
   * unInitModule; configAntMoudle and page deletion build paths from it, so they rely on
   * initModule having run.
   */
  private String mszLocalTempDirPath;
  private Context mContext = null;
  private TBUIDocBrowseModuleKitImpl mConfDataThumbnailModule = null;
  private AntPlayVideoModule mantPlayVideoModule;
  private AntPaintBoardModule mantPaintboardModule;
  /**
   * Cached so that later sync-info changes show or hide the annotate bar with the last value given
   * to setAntPermisson.
   */
  private boolean mHasAnnotatePermission = false;
  private boolean mbHandwritingEnable = false;
  /**
   * Last app-share annotation state from TbAntSink_OnAsAntStatusChanged; it decides whether type 3
   * sync info reaches the paint board and whether partial-hiding events reach the AS kit.
   */
  private boolean mbASAnnotateStat = false;
  private ITBAntDocChangeListener mantDocChangeListener = null;
  private ITBUIAntModuleKitListener mantModuleKitListener = null;
  private TBUIWBModuleKitImpl mwbUIMouduleImpl = null;
  private TBUIDSModuleKitImpl mdsUIMouduleImpl = null;
  private TBUIASModuleKitImpl masUIMouduleImpl = null;
  private TBUIAntToolbarModuleKitImpl mAntToolbarModuleKitImpl = null;
  private TBConfMgr mTbConfMgr = null;
  /**
   * Created in initModule rather than the constructor, so the video-view and annotationView
   * methods must be called only after initModule.
   */
  private AntContainerModule mantContainerModule;
  private Logger LOG = LoggerFactory.getLogger(TBUIAntModuleKitImpl.class);

  /**
   * The WB, DS and AS kits get this instance, and the toolbar kit is wired both ways: it reports
   * pen options back here and is handed to the paint board, so the board and this class drive one
   * toolbar object.
   */
  public TBUIAntModuleKitImpl(Context context, TBConfMgr confMgr)
  {
    this.mContext = context;
    this.mTbConfMgr = confMgr;
    this.mTbConfMgr.setAntSinkListener(this);
    this.mantPlayVideoModule = new AntPlayVideoModule(this.mTbConfMgr);
    this.mantPaintboardModule = new AntPaintBoardModule(context, this.mTbConfMgr);
    this.mwbUIMouduleImpl = new TBUIWBModuleKitImpl(this);
    this.mdsUIMouduleImpl = new TBUIDSModuleKitImpl(this);
    this.masUIMouduleImpl = new TBUIASModuleKitImpl(this);
    this.mAntToolbarModuleKitImpl = new TBUIAntToolbarModuleKitImpl(context, confMgr);
    this.mAntToolbarModuleKitImpl.setPenAttributeCallback(this);
    this.mConfDataThumbnailModule = new TBUIDocBrowseModuleKitImpl(context, this.mTbConfMgr);
    this.mantPaintboardModule.setAntToolBarMenuItemsKit(this.mAntToolbarModuleKitImpl);
  }

  /**
   * Returns true for every module type not listed, so callers treat unknown types as annotation
   * boards and show the annotate bar.
   */
  private boolean _isAntPaintBoard(TBSyncInfo info)
  {
    switch (info.nModuleType)
    {
    case 0:
    case 1:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 11:
    case 12:
      this.LOG.error("_isAntPaintBoard, not ant module," + info.nModuleType);
      return false;
    default:
      this.LOG.error("_isAntPaintBoard, unknow module=" + info.nModuleType);
      return true;
    }
  }

  /**
   * Same list as _isAntPaintBoard; type 3 forwards to the paint board only while
   * app-share annotation is on.
   */
  private boolean _isNotifyPaintBoard(TBSyncInfo info)
  {
    switch (info.nModuleType)
    {
    case 0:
    case 1:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 11:
    case 12:
      this.LOG.error("_isNotifyPaintBoard, not ant module," + info.nModuleType);
      return false;
    case 3:
      // app-share content is only drawn on while AS annotation is active
      if (!this.mbASAnnotateStat)
        this.LOG.error("_isNotifyPaintBoard, as data is video stream");
      return this.mbASAnnotateStat;
    default:
      this.LOG.error("_isNotifyPaintBoard, unknow module=" + info.nModuleType);
      return true;
    }
  }

  /**
   * Only module type and doc id are compared, so moving between pages of one document counts as
   * the same document; for example (type 2, doc 5, page 1) to (type 2, doc 5, page 3) returns
   * true.
   */
  private boolean _isTheSameDoc(TBSyncInfo info, TBSyncInfo oldInfo)
  {
    if ((oldInfo.nModuleType == info.nModuleType) && (oldInfo.nDocId == info.nDocId))
      return true;
    this.LOG.warn("_isTheSameDoc,module,docid not the same");
    return false;
  }

  @Override
  public void AntToolbarMenuItemsStatus_NotSelectStroke()
  {
    // Stroke type 0 is the same value set when the pen, rubber or arrow buttons are deselected or
    // permission is withdrawn.
    this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(0);
  }

  @Override
  public boolean AntVideoView_addView(View view)
  {
    // Adds the view to the container built in initModule and returns true without checking the
    // result.
    this.mantContainerModule.addVideoView(view);
    return true;
  }

  @Override
  public boolean AntVideoView_removeView(View view)
  {
    this.mantContainerModule.removeVideoView(view);
    return true;
  }

  @Override
  public View annotationView()
  {
    return this.mantContainerModule.getAntContainerView();
  }

  /**
   * Passes the arguments straight to AntInit and then supplies the temp directory; call after
   * initModule, because the path is null until then.
   */
  public void configAntMoudle(boolean bEnable, int nParam, short sParam, String szParam)
  {
    this.mTbConfMgr.AntInit(bEnable, nParam, sParam, szParam);
    this.LOG.debug("configAntMoudle,LocalTempDirPath," + this.mszLocalTempDirPath);
    this.mTbConfMgr.AntSetLocalTempDirPath(this.mszLocalTempDirPath);
  }

  /**
   * Only the toolbar and document-browse kits are released here; the paint board, video and
   * container modules are left to unInitModule, which must run first because this method nulls
   * mTbConfMgr and the three sub-kits.
   */
  public void destroyResource()
  {
    this.mwbUIMouduleImpl = null;
    this.mdsUIMouduleImpl = null;
    this.masUIMouduleImpl = null;
    if (this.mAntToolbarModuleKitImpl != null)
    {
      this.mAntToolbarModuleKitImpl.destroyRes();
      this.mAntToolbarModuleKitImpl = null;
    }
    if (this.mConfDataThumbnailModule != null)
    {
      this.mConfDataThumbnailModule.destroyResource();
      this.mConfDataThumbnailModule = null;
    }
    this.mContext = null;
    this.mTbConfMgr = null;
  }

  @Override
  public ITBUIDocBrowseModuleKit getDocBrowseModuleKit()
  {
    return this.mConfDataThumbnailModule;
  }

  @Override
  public ITBUIASModuleKit getAsUIModuleKit()
  {
    return this.masUIMouduleImpl;
  }

  @Override
  public ITBUIAntToolbarModuleKit getAntToolbarModuleKit()
  {
    return this.mAntToolbarModuleKitImpl;
  }

  @Override
  public ITBUIDSModuleKit getDsUIModuleKit()
  {
    return this.mdsUIMouduleImpl;
  }

  @Override
  public ITBUIWBModuleKit getWbUIModuleKit()
  {
    return this.mwbUIMouduleImpl;
  }

  @Override
  public int addNewWhiteBoardPage()
  {
    return this.mTbConfMgr.AntAddWhiteboardPage();
  }

  @Override
  public boolean isSuperMaxDocumentAmount()
  {
    // The manager reports an int flag, and any nonzero value maps to true.
    return this.mTbConfMgr.AntIsSuperSharingDocsAmount() != 0;
  }

  /**
   * The steps run in this order because the shared TBUIAntModule must be initialised first, the
   * container must exist before the paint-board view is added, and the config's temp path must be
   * set before it is read and passed to the document-browse kit.
   */
  public void initModule()
  {
    TBUIAntModule.getSingleInstance().initModule();
    this.mantContainerModule = new AntContainerModule(this.mContext);
    this.mantPlayVideoModule.initModule();
    this.mantPlayVideoModule.setAntPlayVideoViewListener(this);
    this.mantPaintboardModule.initModule();
    this.mantContainerModule.addPaintBoardView(this.mantPaintboardModule.getAntPaintBoardView());
    TBUIAntModule.getSingleInstance().getAntConfig().setAntLocalTempDirPath(this.mContext);
    this.mszLocalTempDirPath = TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath();
    this.mConfDataThumbnailModule.setLocalTempDirPath(this.mszLocalTempDirPath);
    // Empties the temp directory before the document-browse kit initialises, so that it starts
    // without files from earlier use.
    FilesUtils.deleteFiles(this.mszLocalTempDirPath);
    this.mConfDataThumbnailModule.initModule();
    if (this.mAntToolbarModuleKitImpl != null)
    {
      this.mAntToolbarModuleKitImpl.initModule();
      // Registers this object for menu status, which is how
      // AntToolbarMenuItemsStatus_NotSelectStroke reaches it.
      this.mAntToolbarModuleKitImpl.setAntToolbarMenuItemsStatus(this);
    }
  }

  @Override
  public int sharePicture(String path, int width, int height)
  {
    return this.mTbConfMgr.AntSharePicture(path, width, height);
  }

  public void setAntDocChangeListener(ITBAntDocChangeListener listener)
  {
    this.mantDocChangeListener = listener;
  }

  @Override
  public void setAntModuleKitListener(ITBUIAntModuleKitListener listener)
  {
    this.mantModuleKitListener = listener;
  }

  /**
   * Stores the flag, passes it to the toolbar, and refreshes the toolbar from this client's own
   * sync info with docChanged false; without permission the stroke type drops to 0 so no drawing
   * tool stays active.
   */
  public void setAntPermisson(boolean hasPermission)
  {
    this.mHasAnnotatePermission = hasPermission;
    TBSyncInfo syncInfo = this.mTbConfMgr.AntGetMySyncInfo();
    this.mAntToolbarModuleKitImpl.setAntPermission(this.mHasAnnotatePermission);
    TBUIAntToolbarModuleKitImpl toolbarKit = this.mAntToolbarModuleKitImpl;
    boolean isAsModule = false;
    // Module type 3 is the one the toolbar and _isNotifyPaintBoard treat as app share.
    if (syncInfo.nModuleType == 3)
      isAsModule = true;
    toolbarKit.setDocChange(false, isAsModule, this.mbASAnnotateStat);
    if (!hasPermission)
      this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(0);
  }

  public void setAntVideoPlayListener(ITBAntVideoPlayListener listener)
  {
    this.mantPlayVideoModule.setAntVideoPlayListener(listener);
  }

  @Override
  public void setAnnotationParentView(ViewGroup parentView)
  {
    // The null check covers calls made before initModule or after unInitModule, when no container
    // exists.
    if (this.mantContainerModule != null)
      this.mantContainerModule.setParentView(parentView);
  }

  public void setHandwriting(boolean enable)
  {
    this.mbHandwritingEnable = enable;
  }

  public void setPresenterUid(short uid)
  {
  }

  @Override
  public void rotateAS(int rotation)
  {
    this.mantPlayVideoModule.rotateVideo(rotation);
  }

  @Override
  public void rotateContentView(int rotation)
  {
    this.mantPaintboardModule.getDrawStrokeConfigKit().setAntViewRotation(rotation);
  }

  @Override
  public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo bgPicInfo, String path)
  {
    this.mantPaintboardModule.TbAntSink_OnAntBgPicAdd(bgPicInfo, path);
    return true;
  }

  @Override
  public boolean TbAntSink_OnAntDocOrPageCountChange()
  {
    if (this.mantDocChangeListener != null)
      this.mantDocChangeListener.TBAntDocChange_OnAntDocOrPageCountChange();
    return true;
  }

  @Override
  public boolean TbAntSink_OnAsAntASContentPartialHiding()
  {
    // The event goes to the AS kit only when AS annotation is off and the conference is either
    // synchronised or followed; for example, with annotation off and synchr true the AS kit's
    // result is returned, and in every other case this returns true without acting.
    if ((!this.mbASAnnotateStat) && ((this.mTbConfMgr.ConfGetConfSynchr()) || (this.mTbConfMgr.ConfGetFollowConference())))
      return this.masUIMouduleImpl.asAntASContentPartialHiding();
    return true;
  }

  @Override
  public boolean TbAntSink_OnAsAntStatusChanged(boolean annotateStat)
  {
    // The state is stored before the toolbar refresh, so this refresh and later sync-info changes
    // use the new value; the toolbar is told the document is unchanged and the module is app
    // share.
    this.mbASAnnotateStat = annotateStat;
    this.mAntToolbarModuleKitImpl.setDocChange(false, true, this.mbASAnnotateStat);
    return true;
  }

  /**
   * The video module always gets the change together with the AS annotation state, while the paint
   * board gets it only if _isNotifyPaintBoard agrees. For example, type 3 with annotation off
   * skips the paint board, but _isAntPaintBoard still returns true for it, so the bar is shown
   * with the cached permission. Every path returns true.
   */
  public boolean TbAntSink_OnSyncInfoChanged(TBSyncInfo info, TBSyncInfo oldInfo)
  {
    TBUIAntToolbarModuleKitImpl toolbarKit = this.mAntToolbarModuleKitImpl;
    boolean docChanged = !_isTheSameDoc(info, oldInfo);
    toolbarKit.setDocChange(docChanged, info.nModuleType == 3, this.mbASAnnotateStat);
    this.mantPlayVideoModule.TbAntSink_OnSyncInfoChanged(info, oldInfo, this.mbASAnnotateStat);
    if (_isNotifyPaintBoard(info))
      this.mantPaintboardModule.TbAntSink_OnSyncInfoChanged(info, oldInfo);
    if (_isAntPaintBoard(info))
    {
      this.mAntToolbarModuleKitImpl.getAntToolbarStatusKit().showAnnotateBar(this.mHasAnnotatePermission);
      return true;
    }
    // Type 12 is one of the types _isAntPaintBoard rejects, so it reaches this hide call; the
    // other rejected types leave the bar as it is.
    if (12 == info.nModuleType)
    {
      this.mAntToolbarModuleKitImpl.getAntToolbarStatusKit().hideAnnotateBar(this.mHasAnnotatePermission);
      return true;
    }
    return true;
  }

  /**
   * For example, currentIndex 0 with pageCount 4 reaches the listener as (1, 4); with no listener
   * only the debug log runs.
   */
  @Override
  public void TbAntSink_OnDocInfoChanged_CurIndex(int pageCount, int currentIndex)
  {
    this.LOG.debug("OnBackgroundBitmapChanged: currentIndex  " + currentIndex + " ,allPage  " + pageCount);
    // the listener receives a one-based page index
    if (this.mantModuleKitListener != null)
      this.mantModuleKitListener.TBUIAntModuleKit_OnCurrentPageIndexChanged(currentIndex + 1, pageCount);
  }

  @Override
  public void TbAntSink_OnAntPageDel(int moduleType, int docId, int pageId)
  {
    // A local file is removed only for type 2 pages, named by AntSaveBitmapNameUtils under the
    // temp directory; deletions for other module types change nothing here.
    if (moduleType == 2)
      FilesUtils.deleteFile(this.mszLocalTempDirPath + File.separator + AntSaveBitmapNameUtils.toFileName(moduleType, docId, pageId));
  }

  @Override
  public void TbAntSink_OnAntPageAdd(int moduleType, int nDocId, int nPageId)
  {
    // A new sync info is built with only type, doc and page set and sent to ConfSetSyncInfo, so
    // the added page becomes the synced position; the cast to byte keeps only the low 8 bits of
    // moduleType.
    TBSyncInfo syncInfo = new TBSyncInfo();
    syncInfo.nModuleType = (byte)moduleType;
    syncInfo.nDocId = nDocId;
    syncInfo.nPageId = nPageId;
    this.mTbConfMgr.ConfSetSyncInfo(syncInfo);
  }

  @Override
  public void PenAttributeOption_setPenColor(int color)
  {
    this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeColor(color);
  }

  @Override
  public void PenAttributeOption_setPenWidth(int width)
  {
    this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeWidth(width);
  }

  /**
   * The toolbar passes tool settings as view tags. A pen tagged for app share requests the start
   * of AS annotation and disables the button only when that request returns 0. Otherwise a
   * selected pen sets stroke type 1 and copies the width and colour from its Integer tags.
   */
  @Override
  public void PenAttributeOption_onClick(View view)
  {
    if (view.getId() == R.id.tb_item_id_pen)
    {
      if (((Boolean)view.getTag(R.id.tb_tag_item_stoke_as)).booleanValue())
      {
        if (this.mTbConfMgr.AntAsRequesStartAnnotation(true) == 0)
          view.setEnabled(false);
      }
      else if (view.isSelected())
      {
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(1);
        int width = ((Integer)view.getTag(R.id.tb_tag_item_stoke_width)).intValue();
        int color = ((Integer)view.getTag(R.id.tb_tag_item_stoke_color)).intValue();
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeWidth(width);
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeColor(color);
      }
      else
      {
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(0);
      }
    }
    else if (view.getId() == R.id.tb_item_id_rubber)
    {
      if (view.isSelected())
      {
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(4);
        // The rubber's width tag is read as a Short, unlike the pen's Integer tag, so the toolbar
        // must store each tag with that type for the cast to succeed.
        short width = ((Short)view.getTag(R.id.tb_tag_item_stoke_width)).shortValue();
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeWidth(width);
      }
      else
      {
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(0);
      }
    }
    else if (view.getId() == R.id.tb_item_id_clear_screen)
    {
      // Clearing goes through the conference manager rather than the paint board, so the clear
      // applies on the conference side.
      this.mTbConfMgr.AntClearAllStroke();
    }
    else if (view.getId() == R.id.tb_item_id_arrow)
    {
      if (view.isSelected())
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(6);
      else
        this.mantPaintboardModule.getDrawStrokeConfigKit().setStrokeType(0);
    }
    else if (view.getId() != R.id.tb_item_id_penset && view.getId() == R.id.tb_item_id_browse_doc)
    {
      // pen settings and document browsing need no stroke change here
    }
  }

  /**
   * Listeners are cleared first so no callbacks leave this object during teardown. Then the
   * sub-kits and modules are un-initialised, temp files are deleted while the path is still known,
   * and the shared singleton and toolbar are released. AntTerm runs last on the manager. This
   * method needs the sub-kit fields and mTbConfMgr, so call it before destroyResource.
   */
  public void unInitModule()
  {
    setAntDocChangeListener(null);
    setAntVideoPlayListener(null);
    setAntModuleKitListener(null);
    this.mwbUIMouduleImpl.unInitModule();
    this.mdsUIMouduleImpl.unInitModule();
    this.masUIMouduleImpl.unInitModule();
    this.mantPlayVideoModule.setAntPlayVideoViewListener(null);
    this.mantPlayVideoModule.unInitModule();
    this.mantPaintboardModule.unInitModule();
    // This runs before mszLocalTempDirPath is cleared at the end, so the directory can still be
    // found.
    FilesUtils.deleteFiles(this.mszLocalTempDirPath);
    if (this.mConfDataThumbnailModule != null)
      this.mConfDataThumbnailModule.unInitModule();
    if (this.mantContainerModule != null)
      this.mantContainerModule.unInitModule();
    this.mantContainerModule = null;
    TBUIAntModule.getSingleInstance().unInitMoudle();
    if (this.mAntToolbarModuleKitImpl != null)
    {
      this.mAntToolbarModuleKitImpl.unInitModule();
      this.mAntToolbarModuleKitImpl.setAntToolbarMenuItemsStatus(null);
    }
    this.mTbConfMgr.AntTerm();
    this.mszLocalTempDirPath = null;
  }
}
