/*
 * Runs three thumbnail lists for a conference's shared documents and whiteboards: one of
 * documents, one of the pages of a chosen document, and one of all pages. Each list is bound to a
 * DocInfoModule that feeds it data, and sync, delete and ownership queries are forwarded to
 * TBConfMgr. The expected order is the constructor, then initModule, which creates the view
 * modules, then any show and close calls, then unInitModule, and destroyResource last. Each list
 * is initialised lazily on its first show and released on close, and a boolean flag per list
 * records whether it is initialised.
 */
package renmelio.sdk.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

import renmelio.base.ITBBaseModule;
import renmelio.core.antEx.docBrowse.DocInfoModule;
import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.core.antEx.docBrowse.view.DocumentsViewModule;
import renmelio.core.antEx.docBrowse.view.PagesViewModule;
import renmelio.sdk.interfacekit.ITBUIDocBrowseModuleKit;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

final public class TBUIDocBrowseModuleKitImpl implements ITBBaseModule, ITBUIDocBrowseModuleKit
{
    /**
     * Created in initModule and nulled in unInitModule; show, close and invalidView dereference
     * them, so they need initModule to have run first.
     */
    private DocumentsViewModule mDocumentsViewModule    = null;
    private PagesViewModule     mPagesViewModule        = null;
    private PagesViewModule     mAllPagesViewModule     = null;

    /**
     * Set only by the _init helpers and cleared by the _unInit helpers, so a second show or close
     * of the same list is a logged no-op rather than a repeated init or uninit.
     */
    private boolean mbInitDocViewsModule        = false;
    private boolean mbInitPageViewsModule       = false;
    private boolean mbInitAllPageViewsModule    = false;

    private DocInfoModule       mDocInfoModule      = null;
    private TBConfMgr           mTbConfMgr          = null;
    private Context             mContext            = null;
    /**
     * Stored by setLocalTempDirPath and reset to null by unInitModule.
     */
    private String              mLocalTempDirPath   = null;

    public void setLocalTempDirPath(String localTempDirPath)
    {
        mLocalTempDirPath = localTempDirPath;
    }
    
    private Logger LOG = LoggerFactory.getLogger(TBUIDocBrowseModuleKitImpl.class);

    public TBUIDocBrowseModuleKitImpl(Context context, TBConfMgr tbConfMgr)
    {
        mContext   = context;
        mTbConfMgr = tbConfMgr;

        mDocInfoModule = new DocInfoModule(context,tbConfMgr);
    }

    public void createResource() {}
    /**
     * Frees the DocInfoModule and drops the manager and context, after which any method that uses
     * them throws NullPointerException, so this must be the final call.
     */
    public void destroyResource()
    {
        mDocInfoModule.destroyRes();
        mDocInfoModule = null;

        mTbConfMgr     = null;
        mContext       = null;
    }

    public void initModule()
    {
        mDocInfoModule.initModule();

        //初始化缩略图列表
        mDocumentsViewModule    = new DocumentsViewModule(mContext);
        mPagesViewModule        = new PagesViewModule(mContext);
        mAllPagesViewModule     = new PagesViewModule(mContext);
    }

    public void unInitModule()
    {
        // Lists are closed before their references are nulled below, because closing calls into
        // the view modules.
        closeDocumentsView();
        closePagesView();
        closeAllPagesView();

        _unInitDocumentView();
        _unInitPageView();
        _unInitAllPageView();

        mDocumentsViewModule    = null;
        mPagesViewModule        = null;
        mAllPagesViewModule     = null;

        mbInitDocViewsModule     = false;
        mbInitPageViewsModule    = false;
        mbInitAllPageViewsModule = false;

        mDocInfoModule.unInitModule();

        mLocalTempDirPath = null;
    }

    public boolean showDocumentsView(ViewGroup parent,
                                     ThumbnailDisplayOptions ops,
                                     ITBUIDocBrowseThumbnailItemListener listener)
    {
        if (null == parent || null == ops || null == listener)
        {
            LOG.error("showDocumentsView, null == parent");
            return false;
        }

        // isFirstInit is true only when the list was closed before this call, so reopening an
        // already open list just re-parents it without registering it with DocInfoModule again.
        boolean isFirstInit = _initDocumentView();
        mDocumentsViewModule.setParent(parent,ops,listener);

        if (isFirstInit)
            mDocInfoModule.setViewEditKitDoc(mDocumentsViewModule);

        return true;
    }

    public boolean closeDocumentsView()
    {
        // The helper both uninitialises the list and unbinds it from DocInfoModule, and it returns
        // false when the list was never opened; only after that is the view detached from its
        // parent.
        if (!_unInitDocumentView())
        {
            LOG.error("closeDocumentsView, not init");
            return false;
        }

        mDocumentsViewModule.setParent(null,null,null);
        mDocInfoModule.setViewEditKitDoc(null);
        return true;
    }

    /**
     * 打开一个文档或白板中的所有页面
     */
    public boolean showPagesView(ViewGroup parent,
                                 ThumbnailDisplayOptions ops,
                                 ITBUIDocBrowseThumbnailItemListener listener,
                                 int dwDocModule,
                                 int docID)
    {
        if (null == parent || null == ops || null == listener)
        {
            LOG.error("showPagesView, null == parent");
            return false;
        }

        // A zero module type or document id is rejected, since the page list has to be tied to one
        // concrete document.
        if (0 == dwDocModule || 0 == docID)
        {
            LOG.error("0 == moduleType || 0 == docId");
            return false;
        }

        // Unlike the document list, the page list is rebound on every call, so showing document 5
        // and then document 7 switches the open list to document 7 without a second init.
        _initPageView();
        mPagesViewModule.setParent(parent,ops,listener);
        mDocInfoModule.setViewEditKitPage(mPagesViewModule,
                                          dwDocModule,
                                          docID);

        return true;
    }

    /**
     * 关闭页面列表
     */
    public boolean closePagesView()
    {
        if (!_unInitPageView())
        {
            LOG.error("closePagesView, not init");
            return false;
        }

        mPagesViewModule.setParent(null, null, null);
        mDocInfoModule.setViewEditKitPage(null,0,0);

        return true;
    }

    /**
     * 打开所有页面
     */
    public boolean showAllPagesView(ViewGroup parent,
                                    ThumbnailDisplayOptions ops,
                                    ITBUIDocBrowseThumbnailItemListener listener)
    {
        if (null == parent || null == ops || null == listener)
        {
            LOG.error("showAllPagesView, null == parent");
            return false;
        }

        _initAllPageView();
        mAllPagesViewModule.setParent(parent, ops, listener);
        mDocInfoModule.setViewEditKitAllPage(mAllPagesViewModule);

        return true;
    }

    /**
     * 关闭所有页列表
     */
    public boolean closeAllPagesView()
    {
        if (!_unInitAllPageView())
        {
            LOG.error("closeAllPagesView, not init");
            return false;
        }

        mAllPagesViewModule.setParent(null, null, null);
        mDocInfoModule.setViewEditKitAllPage(null);
        return true;
    }

    public BaseThumbnailInfo getCurrentSyncInfo()
    {
        // Reads the conference's current sync position; only document id and module type are
        // copied, the page id is not, and the name is looked up through DocInfoModule.
        TBSyncInfo syncInfo = mTbConfMgr.AntGetMySyncInfo();

        BaseThumbnailInfo baseInfo = new BaseThumbnailInfo();
        baseInfo.docID  = syncInfo.nDocId;
        baseInfo.module = syncInfo.nModuleType;
        baseInfo.docName = mDocInfoModule.getDocName(syncInfo.nDocId, syncInfo.nModuleType);
        return baseInfo;
    }

    public boolean setSyncInfo(byte dwDocModule, int docID, int pageID)
    {
        TBSyncInfo tbSyncInfo   = new TBSyncInfo();
        tbSyncInfo.nModuleType  = dwDocModule;
        tbSyncInfo.nDocId       = docID;
        tbSyncInfo.nPageId      = pageID;

        // Returns true unconditionally once the sync info has been handed to the manager.
        mTbConfMgr.ConfSetSyncInfo(tbSyncInfo);

        return true;
    }

    /**
     * 更新文档数量或内容
     */
    public void invalidView(boolean isPageChanged)
    {
        // true refreshes both page lists, false refreshes only the document list.
        if (isPageChanged)
        {
            mAllPagesViewModule.notifyChanged();
            mPagesViewModule.notifyChanged();
        }
        else
        {
            mDocumentsViewModule.notifyChanged();
        }
    }

    // module type 2 is the whiteboard module
    public int delDocument(int moduleType, int docID)
    {
        // For whiteboards every board is deleted at once and docID is ignored; other types delete
        // the single shared document by id, returning the manager's result code.
        if (2 == moduleType)
            return mTbConfMgr.AntDelAllWhiteboard();
        else
            return mTbConfMgr.AntDelDocShare(docID);
    }

    public boolean delPage(int moduleType, int docID, int pageID)
    {
        // Only whiteboard pages can be deleted; docID is not used, and true is returned once the
        // delete has been requested.
        if (2 != moduleType)
        {
            LOG.error("delPage, not support delete page");
            return false;
        }
        else
        {
            mTbConfMgr.AntDelWhiteboardPage(pageID);
            return true;
        }
    }

    public boolean canDelWhiteboard(int moduleType, int docID, int pageID)
    {
        // Ownership of a whiteboard is judged from the page id, not the document id.
        return _isWBCreatedBySelf(moduleType,pageID);
    }

    public boolean canDelDoc(int moduleType, int docID)
    {
        return _isDocCreatedBySelf(moduleType,docID);
    }

    public int getOwnDocCount()
    {
        int count = 0;

        // Whiteboard entries are skipped here and counted per page in getOwnWBCount.
        ArrayList<CAntThumbnail> docList = mTbConfMgr.AntGetDocList();
        for (CAntThumbnail doc:docList)
        {
            if (2 != doc.moduleType && _isDocCreatedBySelf(doc.moduleType,doc.docId))
                count++;
        }

        return count;
    }

    public int getOwnWBCount()
    {
        int count = 0;

        ArrayList<CAntThumbnail>docList =  mTbConfMgr.AntGetDocList();
        for (CAntThumbnail doc:docList)
        {
            // Whiteboard ownership is per page, so this counts pages: one whiteboard document with
            // three pages, two of them created by this user, adds 2.
            if (2 == doc.moduleType)
            {
                ArrayList<CAntThumbnail> pageList = mTbConfMgr.AntGetPageList(doc.moduleType,doc.docId);
                for (CAntThumbnail page:pageList)
                {
                    if (_isWBCreatedBySelf(page.moduleType,page.pageId))
                        count++;
                }
            }
        }

        return count;
    }


    private boolean _initDocumentView()
    {
        // Guarded by the flag so that init runs once per open; true means this call did the init.
        if (mbInitDocViewsModule)
        {
            LOG.error("_initDocumentView, has init");
            return false;
        }

        mDocumentsViewModule.initModule();
        mbInitDocViewsModule = true;

        return true;
    }

    private boolean _unInitDocumentView()
    {
        if (!mbInitDocViewsModule)
        {
            LOG.error("_unInitDocumentView, has uninit");
            return false;
        }

        // The view is uninitialised and unbound from DocInfoModule before the flag is cleared.
        mDocumentsViewModule.unInitModule();
        mDocInfoModule.setViewEditKitDoc(null);
        mbInitDocViewsModule = false;
        return true;
    }

    private boolean _initPageView()
    {
        if (mbInitPageViewsModule)
        {
            LOG.error("_initPageView, has init");
            return false;
        }

        mPagesViewModule.initModule();
        mbInitPageViewsModule = true;
        return true;
    }

    private boolean _unInitPageView()
    {
        if (!mbInitPageViewsModule)
        {
            LOG.error("_unInitPageView, has uninit");
            return false;
        }

        mPagesViewModule.unInitModule();
        mDocInfoModule.setViewEditKitPage(null,0,0);
        mbInitPageViewsModule = false;
        return true;
    }

    private boolean _initAllPageView()
    {
        if (mbInitAllPageViewsModule)
        {
            LOG.error("_initAllPageView, has init");
            return false;
        }

        mAllPagesViewModule.initModule();
        mbInitAllPageViewsModule = true;
        return true;
    }

    private boolean _unInitAllPageView()
    {
        if (!mbInitAllPageViewsModule)
        {
            LOG.error("_unInitAllPageView, has uninit");
            return false;
        }

        mAllPagesViewModule.unInitModule();
        mDocInfoModule.setViewEditKitAllPage(null);
        mbInitAllPageViewsModule = false;
        return true;
    }

    // the owner's user id is held in the upper 16 bits of the id
    private boolean _isWBCreatedBySelf(int moduleType,int id)
    {
        if (2 != moduleType)
            return false;

        // The arithmetic shift followed by the cast to short keeps bits 16 to 31 of the id, e.g.
        // 0x00030001 gives 3. With the top bit set, 0x80000001 gives (short) 0xFFFF8000 = -32768,
        // and because uid is also a short the same bit pattern still compares equal.
        short owerID = (short) (id >> 16);
        short userID = mTbConfMgr.ConfGetSelfUserInfo().uid;
        if (owerID == userID)
            return true;

        return false;
    }

    private boolean _isDocCreatedBySelf(int moduleType,int id)
    {
        // This is the inverse of the whiteboard check: module type 2 is never counted as a
        // document, and any other type uses the same upper-16-bit owner test.
        if (2 == moduleType)
            return false;

        short owerID = (short) (id >> 16);
        short userID = mTbConfMgr.ConfGetSelfUserInfo().uid;
        if (owerID == userID)
            return true;

        return false;
    }

}
