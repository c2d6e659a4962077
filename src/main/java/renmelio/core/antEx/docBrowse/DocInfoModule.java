/*
 * Keeps document-browser data in step with the document, page and background-picture events from
 * TBConfMgr, and registers itself as the listener for them when it is built. Documents are kept in
 * mlistHomeThumbnail, each with its own page list, and cloned copies of the pages are kept in the
 * flat mlistAllPageInfo with module 2 pages first. Each handler first changes the lists, then
 * mirrors the change into whichever of the three ViewEditKit views is attached, addressing entries
 * by their index. Selection is carried by bSelect flags and moved by
 * TbAntSink_OnDocInfoChanged_CurPage. Call initModule before page events arrive, unInitModule to
 * clear, and destroyRes last.
 */
package renmelio.core.antEx.docBrowse;

import android.content.Context;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntDocInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.AntSaveBitmapNameUtils;
import tb.tbconfsdk.R;

import renmelio.core.antEx.docBrowse.view.ViewEditKit;
import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.core.listener.ITBAntDocListener;

public class DocInfoModule implements IDocInfoModuleKit, ITBAntDocListener {

    private TBConfMgr mtbConfMgr;
    /**
     * Documents in arrival order; each entry's index is its list position, rewritten by
     * _findDocThumbnailInfo on every lookup.
     */
    private List<DocInfoModule$DocThumbnailInfo> mlistHomeThumbnail; //文档的信息
    /**
     * Flat list of page entries from every document, module 2 pages ahead of the rest; the entries
     * are clones of the pages in each document's pageList, and they get their own index, bSelect
     * and docName.
     */
    private List<DocInfoModule$PageThumbnailInfo> mlistAllPageInfo;

    /**
     * The document shown as current, as set by TbAntSink_OnDocInfoChanged_CurPage; it is separate
     * from mModuleType and mDocId, which name the document whose pages fill the page view.
     */
    private int mShowModuleType;
    private int mShowDocId;
    /**
     * Module and document whose pages fill mViewEditKitPage; page events for any other document
     * skip that view.
     */
    private int mModuleType;
    private int mDocId;
    private ViewEditKit mViewEditKitDoc;
    private ViewEditKit mViewEditKitAllPage;
    private ViewEditKit mViewEditKitPage;
    /**
     * Directory for module 2 page picture files; it stays empty until initModule runs, and
     * unInitModule sets it to null.
     */
    private String mszLocalTempDirPath;
    private Context mContext;

    private Logger LOG = LoggerFactory.getLogger(DocInfoModule.class);

    /**
     * Registers as listener right away, so events can arrive before initModule has set the temp
     * directory path.
     */
    public DocInfoModule(Context context, TBConfMgr tbConfMgr) {
        this.mShowModuleType = 0;
        this.mShowDocId = 0;
        this.mModuleType = 0;
        this.mDocId = 0;
        this.mszLocalTempDirPath = "";
        this.mContext = null;

        this.mContext = context;
        this.mtbConfMgr = tbConfMgr;
        mtbConfMgr.setAntDocListener(this);
        mlistHomeThumbnail = new ArrayList<>();
        mlistAllPageInfo = new ArrayList<>();
    }

    /**
     * Detaches from the manager and drops both lists and the context; call it after unInitModule,
     * which still clears the lists.
     */
    public void destroyRes() {
        mtbConfMgr.setAntDocListener(null);
        mtbConfMgr = null;
        mlistHomeThumbnail = null;
        mlistAllPageInfo = null;
        mContext = null;
    }

    public void initModule() {
        this.mszLocalTempDirPath = TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath();
    }

    /**
     * Resets the page-view target to module 0, doc 0, detaches all three views and clears both
     * lists; the shown document in mShowModuleType and mShowDocId keeps its values.
     */
    public void unInitModule() {
        this.mDocId = 0;
        this.mModuleType = 0;
        this.mszLocalTempDirPath = null;
        this.setViewEditKitDoc((ViewEditKit)null);
        // Passing null detaches the old view, even when the page view already shows module 0,
        // doc 0.
        this.setViewEditKitPage((ViewEditKit)null, 0, 0);
        this.setViewEditKitAllPage((ViewEditKit)null);
        mlistHomeThumbnail.clear();
        mlistAllPageInfo.clear();
    }

    /**
     * Attaching a view fills it with the whole document list and selects the first entry whose
     * bSelect is set, or index 0 when none is set or the list is empty; with three documents where
     * the second is selected, initItem gets 1.
     */
    public void setViewEditKitDoc(ViewEditKit viewEditKitDoc) {
        mViewEditKitDoc = viewEditKitDoc;
        if (mViewEditKitDoc != null) {
            int selectIndex = 0;
            int size = mlistHomeThumbnail.size();
            for(int i = 0; i < size; ++i) {
                if (mlistHomeThumbnail.get(i).bSelect) {
                    selectIndex = i;
                    break;
                }
            }
            mViewEditKitDoc.initItem(mlistHomeThumbnail, selectIndex);
        }
    }

    /**
     * When the same view, module and document are passed again, nothing changes: the view is not
     * refilled.
     */
    public void setViewEditKitPage(ViewEditKit viewEditKitPage, int module, int docId) {
        // In every other case the target module and document are stored even when the view is
        // null, so later page events compare against them.
        if (mModuleType == module && mDocId == docId && mViewEditKitPage == viewEditKitPage) {
            LOG.error("not change data");
        } else {
            mModuleType = module;
            mDocId = docId;
            mViewEditKitPage = viewEditKitPage;
            if (mViewEditKitPage != null) {
                List<DocInfoModule$PageThumbnailInfo> pageList = null;
                // The view receives the document's live pageList object, so it holds the same list
                // the handlers change.
                Iterator<DocInfoModule$DocThumbnailInfo> iterator = mlistHomeThumbnail.iterator();

               while(iterator.hasNext()) {
                    DocInfoModule$DocThumbnailInfo docInfo = iterator.next();
                    if (module == docInfo.module && docId == docInfo.docID) {
                        pageList = docInfo.pageList;
                        break;
                    }
                }

                // For an unknown document the view is filled from a fresh empty list, with select
                // index 0.
                if (pageList == null) {
                    pageList = new ArrayList<DocInfoModule$PageThumbnailInfo>();
                }

                int selectIndex = 0;
                int size = pageList.size();
                for(int i = 0; i < size; ++i) {
                    if (pageList.get(i).bSelect) {
                        selectIndex = i;
                        break;
                    }
                }

                mViewEditKitPage.initItem(pageList, selectIndex);
            }
        }
    }

    /**
     * Fills the all-pages view the same way, using the first entry with bSelect set or else 0;
     * TbAntSink_OnAntPageAdd always clears bSelect on new all-pages entries, so only
     * TbAntSink_OnDocInfoChanged_CurPage can set one.
     */
    public void setViewEditKitAllPage(ViewEditKit viewEditKitAllPage) {
        mViewEditKitAllPage = viewEditKitAllPage;
        if (mViewEditKitAllPage != null) {
            int selectIndex = 0;
            int size = mlistAllPageInfo.size();
            for(int i = 0; i < size; ++i) {
                if (mlistAllPageInfo.get(i).bSelect) {
                    selectIndex = i;
                    break;
                }
            }
            mViewEditKitAllPage.initItem(mlistAllPageInfo, selectIndex);
        }
    }

    /**
     * Builds a display name by module: for 2 a fixed share string; for 3 the desktop string when
     * byteShareType is 0, else the app string; for 4 the file name taken from the stored path; for
     * any other module the result is null.
     */
    public String getDocName(int nDocID, int nModule) {
        String szDocName = null;
        switch(nModule) {
            case 2:
                szDocName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_wbshare);
                break;
            case 3:
                CAntDocInfo docInfo = mtbConfMgr.AntGetDocInfoByDocId(nModule, nDocID);
                szDocName = docInfo.byteShareType == 0 ? mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_deskshare) : mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_appshare);
                break;
            case 4:
                CAntDocInfo pantDocInfo = mtbConfMgr.AntGetDocInfoByDocId(nModule, nDocID);
                // The last backslash is searched first and a slash only when there is none:
                // "dir/sub/b.ppt" has no backslash, the last slash is at 7, and the substring from
                // 8 gives "b.ppt"; with no separator at all, index stays -1 and the whole name is
                // kept.
                int index = pantDocInfo.szName.lastIndexOf("\\");
                if (-1 == index) {
                    index = pantDocInfo.szName.lastIndexOf("/");
                }
                szDocName = pantDocInfo.szName.substring(index + 1, pantDocInfo.szName.length());
        }
        return szDocName;
    }

    /**
     * Passes mModuleType, the page view's module, in place of nModule, and then runs the same
     * selection logic as the listener callback.
     */
    public void setDocInfoChanged_CurPage(int nModule, int nDocID, int nOldPage, int nNewPage) {
        this.TbAntSink_OnDocInfoChanged_CurPage(this.mModuleType, nDocID, nOldPage, nNewPage);
    }

    /**
     * Module 2 documents are not created here but by TbAntSink_OnAntPageAdd on their first page,
     * so for module 2 this returns true with no change; an already known module and doc pair
     * returns false.
     */
    @Override
    public boolean TbAntSink_OnAntDocAdd(int nModule, int nDocId) {
        boolean result = true;
        if (nModule != 2) {
            DocInfoModule$DocThumbnailInfo existDoc = this._findDocThumbnailInfo(nModule, nDocId);
            if (existDoc != null) {
                LOG.error("TbAntSink_OnAntDocAdd, has find doc");
                result = false;
            } else {
                DocInfoModule$DocThumbnailInfo docInfo = new DocInfoModule$DocThumbnailInfo(this, nModule, nDocId);
                CAntDocInfo pantDocInfo;
                String szDocName = null;
                int nCurPage = 0;
                // Module 3 always starts on page 1, and module 4 takes its current page and name
                // from the manager; modules other than 3 and 4 keep a null name and page 0.
                switch(nModule) {
                    case 2:
                        pantDocInfo = mtbConfMgr.AntGetDocInfoByDocId(nModule, nDocId);
                        nCurPage = pantDocInfo.nCurPageId;
                        szDocName = mContext.getString(R.string.tb_doc_bowser_doc_name_wbshare);
                        break;
                    case 3:
                        pantDocInfo = mtbConfMgr.AntGetDocInfoByDocId(nModule, nDocId);
                        nCurPage = 1;
                        szDocName = pantDocInfo.byteShareType == 0 ? mContext.getString(R.string.tb_doc_bowser_doc_name_deskshare) : mContext.getString(R.string.tb_doc_bowser_doc_name_appshare);
                        break;
                    case 4:
                        pantDocInfo = mtbConfMgr.AntGetDocInfoByDocId(nModule, nDocId);
                        nCurPage = pantDocInfo.nCurPageId;
                        int index = pantDocInfo.szName.lastIndexOf("\\");
                        if (-1 == index) {
                            index = pantDocInfo.szName.lastIndexOf("/");
                        }
                        szDocName = pantDocInfo.szName.substring(index + 1, pantDocInfo.szName.length());
                }

                docInfo.docName = szDocName;
                docInfo.curPage = nCurPage;
                // The new entry's index is its position at the end of the list: with two documents
                // already there it is 2.
                docInfo.index = mlistHomeThumbnail.size() == 0 ? 0 : mlistHomeThumbnail.size();
                mlistHomeThumbnail.add(docInfo);
                if (mViewEditKitDoc != null) {
                    mViewEditKitDoc.addItem(docInfo, docInfo.index);
                }
            }
        }
        return result;
    }

    /**
     * Removes the document from the list and the document view, empties the page view if it showed
     * that document, and for modules other than 2 drops its pages from the all-pages list; the
     * result is false on every path.
     */
    @Override
    public boolean TbAntSink_OnAntDocDel(int module, int docId) {
        DocInfoModule$DocThumbnailInfo docInfo = this._findDocThumbnailInfo(module, docId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntDocDel, not find doc");
            return false;
        } else {
            mlistHomeThumbnail.remove(docInfo);
            if (mViewEditKitDoc != null) {
                // docInfo.index was set by the lookup just above, so it is the position the entry
                // had before removal, which is the one the view must delete.
                mViewEditKitDoc.deleteItem(docInfo.index);
                if (mlistHomeThumbnail.size() == 0) {
                    mViewEditKitDoc.empty();
                }
            }

            if (mViewEditKitPage != null && mModuleType == module && mDocId == docId) {
                mViewEditKitPage.empty();
            }

            // Every matching page is removed from the all-pages list, and the remaining indices
            // are renumbered to their list position.
            if (module != 2) {
                Iterator<DocInfoModule$PageThumbnailInfo> iterator = mlistAllPageInfo.iterator();
                int allIndex = 0;

               while(iterator.hasNext()) {
                    DocInfoModule$PageThumbnailInfo pageInfo = iterator.next();
                    if (pageInfo.module == module && pageInfo.docID == docId) {
                        iterator.remove();
                        if (mViewEditKitAllPage != null) {
                            // allIndex does not move on a removal, so the next deletion targets
                            // the same view position: for pages A(doc 1), B(doc 2), C(doc 2), D,
                            // deleting doc 2 removes view item 1 twice, and D is renumbered to 1.
                            mViewEditKitAllPage.deleteItem(allIndex);
                        }
                    } else {
                        pageInfo.index = allIndex;
                        ++allIndex;
                    }
                }
            }

            // Empties the all-pages view only when no entries are left, whatever the module.
            if (mViewEditKitAllPage != null && mlistAllPageInfo.size() == 0) {
                mViewEditKitAllPage.empty();
            }
            return false;
        }
    }

    /**
     * Adds the page to its document and a clone of it to the all-pages list, updating each
     * attached view. An unknown module 2 document is created here on its first page; for other
     * modules an unknown document returns false, and so does a page that is already present.
     */
    @Override
    public boolean TbAntSink_OnAntPageAdd(int module, int docId, int pageId) {
        boolean result = true;
        DocInfoModule$DocThumbnailInfo docInfo = this._findDocThumbnailInfo(module, docId);
        if (docInfo == null) {
            if (module != 2) {
                LOG.error("TbAntSink_OnAntPageAdd, not find doc");
                return false;
            }

            // A module 2 document is named with the fixed share string and added at the end of the
            // document list and view.
            CAntDocInfo item = mtbConfMgr.AntGetDocInfoByDocId(module, docId);
            docInfo = new DocInfoModule$DocThumbnailInfo(this, module, docId);
            docInfo.curPage = item.nCurPageId;
            docInfo.docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_wbshare);
            docInfo.index = mlistHomeThumbnail.size() == 0 ? 0 : mlistHomeThumbnail.size();
            mlistHomeThumbnail.add(docInfo);
            if (mViewEditKitDoc != null) {
                mViewEditKitDoc.addItem(docInfo, docInfo.index);
            }
        }

        DocInfoModule$PageThumbnailInfo existPage = this._findPageThumbnailInfo(docInfo.pageList, module, docId, pageId);
        if (existPage != null) {
            LOG.error("TbAntSink_OnAntPageAdd, has add page");
            return false;
        } else {
            DocInfoModule$PageThumbnailInfo pageInfo = new DocInfoModule$PageThumbnailInfo(this, module, docId, pageId);
            int  pageListSize= docInfo.pageList.size();
            // The page starts selected when its id equals the document's current page.
            pageInfo.bSelect = docInfo.curPage == pageId;
            pageInfo.index = pageListSize == 0 ? 0 : pageListSize;
            byte step;
            switch(module) {
                case 2:
                    // Module 2 pages are labelled by position, so index 0 shows "1". Each also
                    // gets a step 0 picture whose path joins mszLocalTempDirPath with a name built
                    // from the module, doc and page ids, so initModule must run first.
                    pageInfo.docName = "" + (pageInfo.index + 1);
                    if (pageInfo.bgpic.size() == 0) {
                        step = 0;
                        DocInfoModule$BgPicThumbnailInfo bgPicInfo = new DocInfoModule$BgPicThumbnailInfo(this, module, docId, pageId, step);
                        bgPicInfo.fileUrl = mszLocalTempDirPath + File.separator + AntSaveBitmapNameUtils.toFileName(module, docId, pageId);
                        pageInfo.bgpic.put(step, bgPicInfo);
                    }
                    break;
                case 3:
                    // A module 3 page is always labelled "1"; a module 4 page is labelled with its
                    // page id.
                    pageInfo.docName = "1";
                    break;
                case 4:
                    pageInfo.docName = "" + pageId;
            }

            docInfo.pageList.add(pageInfo);
            // The page view gets the new page only when it is listing this page's document.
            if (mViewEditKitPage != null && mModuleType == pageInfo.module && mDocId == pageInfo.docID) {
                mViewEditKitPage.addItem(pageInfo, pageInfo.index);
            }

            DocInfoModule$PageThumbnailInfo allPageInfo = (DocInfoModule$PageThumbnailInfo) pageInfo.clone();
            int allPageSize = mlistAllPageInfo.size();
            // All-pages entries start unselected even when the page is current; they are selected
            // only by TbAntSink_OnDocInfoChanged_CurPage.
            allPageInfo.bSelect = false;

            int i;
            if (allPageSize == 0) {
                mlistAllPageInfo.add(allPageInfo);
                i = 0;
            } else if (allPageInfo.module == 2) {
                // A module 2 page goes before the first entry of another module, or at the end
                // when every entry is module 2, and i ends as the insert position: for modules
                // [2,2,4,3] it goes in at 2, and for [2,2] it is appended with i = 2.
                for(i = 0; i < allPageSize; ++i) {
                    if (mlistAllPageInfo.get(i).module != 2) {
                        mlistAllPageInfo.add(i, allPageInfo);
                        break;
                    }

                    if (i == allPageSize - 1) {
                        mlistAllPageInfo.add(allPageInfo);
                        i = allPageSize;
                        break;
                    }
                }
            } else {
                // This is the list size before the add, which is the element's position after
                // it. With 3 items, index 3 is stored and the element lands at 3.
                i = mlistAllPageInfo.size();
                mlistAllPageInfo.add(allPageInfo);
            }

            allPageInfo.index = i;
            switch(module) {
                case 2:
                    // A module 2 name is the share string plus its 1-based position in the
                    // all-pages list; a module 4 page takes its document's name.
                    allPageInfo.docName = mContext.getString(R.string.tb_doc_bowser_doc_name_wbshare) + (allPageInfo.index + 1);
                    break;
                case 3:
                    allPageInfo.docName = mContext.getString(R.string.tb_doc_bowser_doc_name_deskshare);
                    break;
                case 4:
                    allPageInfo.docName = docInfo.docName;
            }

            if (mViewEditKitAllPage != null) {
                mViewEditKitAllPage.addItem(allPageInfo, allPageInfo.index);
            }
            return result;
        }
    }
    /**
     * TBSDK文档对应页删除
     */
    @Override
    public boolean TbAntSink_OnAntPageDel(int module, int docId, int pageId) {
        // Removes the page from its document and from the all-pages list, renumbers what is left
        // and pushes the changes to the views; a module 2 document left with no pages is then
        // deleted as a whole.
        boolean result = true;
        DocInfoModule$DocThumbnailInfo docInfo = this._findDocThumbnailInfo(module, docId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntPageDel, not find doc");
            return false;
        } else {
            DocInfoModule$PageThumbnailInfo pageInfo = this._findPageThumbnailInfo(docInfo.pageList, module, docId, pageId);
            if (pageInfo == null) {
                LOG.error("TbAntSink_OnAntPageDel, not find page");
                return false;
            } else {
                docInfo.pageList.remove(pageInfo);
                if (mModuleType == pageInfo.module && mDocId == pageInfo.docID && mViewEditKitPage != null) {
                    // pageInfo.index comes from the lookup, so it is the position the page had
                    // before removal, which is the one the view must delete.
                    mViewEditKitPage.deleteItem(pageInfo.index);
                }

                int index;
                if (2 == docInfo.module) { //白板从索引0开始
                    index = 0;
                    // Module 2 pages are renumbered and relabelled from 1: deleting index 1 of
                    // labels 1,2,3 leaves 1,2. The page view is told whenever it lists module 2,
                    // whichever document that is.
                    for (DocInfoModule$PageThumbnailInfo aPageInfo : docInfo.pageList) {
                        aPageInfo.index = index;
                        aPageInfo.docName = "" + (aPageInfo.index + 1);
                        if (mViewEditKitPage != null && 2 == mModuleType) {
                            mViewEditKitPage.updateItem(aPageInfo, aPageInfo.index);
                        }
                        ++index;
                    }
                }

                DocInfoModule$PageThumbnailInfo allPageInfo = this._findPageThumbnailInfo(mlistAllPageInfo, module, docId, pageId);
                if (allPageInfo == null) {
                    LOG.error("TbAntSink_OnAntPageDel, not find page from allpage list");
                    return false;
                } else {
                    mlistAllPageInfo.remove(allPageInfo);
                    if (mViewEditKitAllPage != null) {
                        // allPageInfo.index was refreshed by the lookup over mlistAllPageInfo, so
                        // it is the position before removal.
                        mViewEditKitAllPage.deleteItem(allPageInfo.index);
                    }

                    // Every remaining all-pages entry is renumbered by position and sent to the
                    // view, and module 2 names follow the new position.
                    index = 0;
                    Iterator<DocInfoModule$PageThumbnailInfo> iterator = mlistAllPageInfo.iterator();

                    while(iterator.hasNext()) {
                        DocInfoModule$PageThumbnailInfo info = iterator.next();
                        info.index = index;
                        if (2 == info.module) {
                            info.docName = mContext.getString(R.string.tb_doc_bowser_doc_name_wbshare) + (info.index + 1);
                        }

                        if (mViewEditKitAllPage != null) {
                            mViewEditKitAllPage.updateItem(info, info.index);
                        }

                        ++index;
                    }

                    //白板docInfo是1个文档,当为0页的时候不显示
                    if (module == 2 && docInfo.pageList.size() == 0) { //删除白板 同时docInfo也置空
                        // When the last module 2 page is gone, its document is removed from the
                        // document list and view as well.
                        this.TbAntSink_OnAntDocDel(module, docId);
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Stores the picture under its step in the document's page, replacing any earlier picture for
     * that step, and puts the same object into the all-pages entry; each view is refreshed where
     * it shows the page.
     */
    @Override
    public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo pantBgPicInfo, String szLocalfile) {
        DocInfoModule$DocThumbnailInfo docInfo = this._findDocThumbnailInfo(pantBgPicInfo.nModule, pantBgPicInfo.nDocId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntBgPicAdd, not find doc");
            return false;
        } else {
            DocInfoModule$PageThumbnailInfo pageInfo = this._findPageThumbnailInfo(docInfo.pageList, pantBgPicInfo.nModule, pantBgPicInfo.nDocId, pantBgPicInfo.nPageId);
            if (pageInfo == null) {
               LOG.error("TbAntSink_OnAntBgPicAdd, not find page");
                return false;
            } else {
                DocInfoModule$BgPicThumbnailInfo bgPicInfo = new DocInfoModule$BgPicThumbnailInfo(this, pantBgPicInfo.nModule, pantBgPicInfo.nDocId, pantBgPicInfo.nPageId, pantBgPicInfo.byteStepId);
                bgPicInfo.nASType = pantBgPicInfo.nASType;
                bgPicInfo.fileUrl = szLocalfile;
                pageInfo.bgpic.put(pantBgPicInfo.byteStepId, bgPicInfo);
                // maxStep becomes the step just added, even when that step is lower than an
                // earlier one.
                pageInfo.maxStep = pantBgPicInfo.byteStepId;


                //改变首页图片布局
                if (1 == pantBgPicInfo.nPageId && mViewEditKitDoc != null) {
                    // The document view is refreshed only for page id 1.
                    mViewEditKitDoc.updateItem(docInfo, docInfo.index);
                }

                if (mViewEditKitPage != null && mModuleType == pageInfo.module && mDocId == pageInfo.docID) {
                    mViewEditKitPage.updateItem(pageInfo, pageInfo.index);
                }

                DocInfoModule$PageThumbnailInfo allPageInfo = this._findPageThumbnailInfo(mlistAllPageInfo, pantBgPicInfo.nModule, pantBgPicInfo.nDocId, pantBgPicInfo.nPageId);
                if (allPageInfo == null) {
                    LOG.error("TbAntSink_OnAntBgPicAdd, not find page from all page list");
                    return false;
                } else {
                    // Both maps now hold the same picture object for this step.
                    allPageInfo.bgpic.put(pantBgPicInfo.byteStepId, bgPicInfo);
                    if (mViewEditKitAllPage != null) {
                        mViewEditKitAllPage.updateItem(allPageInfo, allPageInfo.index);
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Removes the step's picture from the document's page only; no call reaches mlistAllPageInfo,
     * the all-pages view or the document view, and every branch returns false.
     */
    @Override
    public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo pantBgPicInfo) {
        DocInfoModule$DocThumbnailInfo docInfo = this._findDocThumbnailInfo(pantBgPicInfo.nModule, pantBgPicInfo.nDocId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntBgPicDel, not find doc");
            return false;
        } else {
            DocInfoModule$PageThumbnailInfo pageInfo = this._findPageThumbnailInfo(docInfo.pageList, pantBgPicInfo.nModule, pantBgPicInfo.nDocId, pantBgPicInfo.nPageId);
            if (pageInfo == null) {
                LOG.error("TbAntSink_OnAntBgPicDel, not find page");
                return false;
            } else if (pageInfo.bgpic.containsKey(pantBgPicInfo.byteStepId)) {
                pageInfo.bgpic.remove(pantBgPicInfo.byteStepId);
                // Removing step 3 sets maxStep to 2; removing step 0 leaves it at 0.
                pageInfo.maxStep = (byte)(pantBgPicInfo.byteStepId != 0 ? pantBgPicInfo.byteStepId - 1 : 0);
                if (mViewEditKitPage != null && mModuleType == pageInfo.module && mDocId == pageInfo.docID) {
                    mViewEditKitPage.updateItem(pageInfo, pageInfo.index);
                }
                return false;
            } else {
                LOG.error("TbAntSink_OnAntBgPicDel, not find bgpic");
                return false;
            }
        }
    }

    /**
     * Moves the bSelect marks from the previous page to the new one in the document list, the
     * document's page list and the all-pages list. The parameters share names with the fields, so
     * "this." marks the fields. When neither the document nor the page changes, nothing happens
     * and true is returned.
     */
    @Override
    public boolean TbAntSink_OnDocInfoChanged_CurPage(int mShowModuleType, int mShowDocId, int oldPageId, int newPageId) {
        boolean bRet = true;
        // Worked out before the shown fields are updated. A new document replaces the shown
        // fields even when the page ids are equal.
        boolean bChangeDoc = mShowModuleType != this.mShowModuleType || mShowDocId != this.mShowDocId;
        int iPreShowModuleType = this.mShowModuleType;
        int iPreShowDocId = this.mShowDocId;
        if (bChangeDoc || oldPageId != newPageId) {
            this.mShowModuleType = mShowModuleType;
            this.mShowDocId = mShowDocId;
        }

        DocInfoModule$PageThumbnailInfo oldPageInfo;
        DocInfoModule$PageThumbnailInfo newPageInfo;
        DocInfoModule$PageThumbnailInfo newAllPageInfo;
        if (bChangeDoc) {
            DocInfoModule$DocThumbnailInfo oldDocInfo = this._findDocThumbnailInfo(iPreShowModuleType, iPreShowDocId);
            if (oldDocInfo != null) {
                oldDocInfo.bSelect = false;
                // The passed old page id is replaced by the previous document's stored curPage, so
                // the all-pages entry that gets unselected below is the one that was marked for
                // that document.
                oldPageId = oldDocInfo.curPage;
                if (mViewEditKitDoc != null) {
                    mViewEditKitDoc.updateSelectItem(oldDocInfo, oldDocInfo.index);
                }
            }

            DocInfoModule$DocThumbnailInfo newInfo = this._findDocThumbnailInfo(this.mShowModuleType, this.mShowDocId);
            // An unknown new document returns false after the shown fields are already updated and
            // the previous document unselected.
            if (newInfo == null) {
                LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find newDocInfo");
                return false;
            }

            // Within the new document, the page that was its curPage is unselected and newPageId
            // is selected; the page view is told only when it lists that document.
            int oldSelectPage = newInfo.curPage;
            newInfo.curPage = newPageId;
            newInfo.bSelect = true;
            if (mViewEditKitDoc != null) {
                mViewEditKitDoc.updateSelectItem(newInfo, newInfo.index);
            }

            newPageInfo = this._findPageThumbnailInfo(newInfo.pageList, this.mShowModuleType, this.mShowDocId, oldSelectPage);
            if (newPageInfo != null) {
                newPageInfo.bSelect = false;
                if (mViewEditKitPage != null && mModuleType == this.mShowModuleType && this.mShowDocId == mDocId) {
                    mViewEditKitPage.updateSelectItem(newPageInfo, newPageInfo.index);
                }
            }

            newPageInfo = this._findPageThumbnailInfo(newInfo.pageList, this.mShowModuleType, this.mShowDocId, newPageId);
            if (newPageInfo != null) {
                newPageInfo.bSelect = true;
                if (mViewEditKitPage != null && mModuleType == this.mShowModuleType && this.mShowDocId == mDocId) {
                    mViewEditKitPage.updateSelectItem(newPageInfo, newPageInfo.index);
                }
            }

            // The previous document's old page is unselected by its own ids, so a page of another
            // document can be cleared here.
            newAllPageInfo = this._findPageThumbnailInfo(mlistAllPageInfo, iPreShowModuleType, iPreShowDocId, oldPageId);
            if (newAllPageInfo != null) {
                newAllPageInfo.bSelect = false;
                if (mViewEditKitAllPage != null) {
                    mViewEditKitAllPage.updateSelectItem(newAllPageInfo, newAllPageInfo.index);
                }
            }

            newAllPageInfo = this._findPageThumbnailInfo(mlistAllPageInfo, this.mShowModuleType, this.mShowDocId, newPageId);
            if (newAllPageInfo != null) {
                newAllPageInfo.bSelect = true;
                if (mViewEditKitAllPage != null) {
                    mViewEditKitAllPage.updateSelectItem(newAllPageInfo, newAllPageInfo.index);
                }
            }
        } else if (oldPageId != newPageId) {
            // Same document, new page: the page to unselect is the document's stored curPage, not
            // oldPageId. With curPage 3 and a new page 5, page 3 loses bSelect and page 5 gains it
            // in both page lists.
            DocInfoModule$DocThumbnailInfo curDocInfo = this._findDocThumbnailInfo(this.mShowModuleType, this.mShowDocId);
            if (curDocInfo == null) {
                this.LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find doc");
                return false;
            }

            int prevPage = curDocInfo.curPage;
            curDocInfo.curPage = newPageId;
            oldPageInfo = this._findPageThumbnailInfo(curDocInfo.pageList, this.mShowModuleType, this.mShowDocId, prevPage);
            if (oldPageInfo != null) {
                oldPageInfo.bSelect = false;
                if (mViewEditKitPage != null && mModuleType == this.mShowModuleType && this.mShowDocId == mDocId) {
                    mViewEditKitPage.updateSelectItem(oldPageInfo, oldPageInfo.index);
                }
            } else {
                this.LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find old page");
            }

            DocInfoModule$PageThumbnailInfo newCurPageInfo = this._findPageThumbnailInfo(curDocInfo.pageList, this.mShowModuleType, this.mShowDocId, newPageId);
            if (newCurPageInfo != null) {
                newCurPageInfo.bSelect = true;
                if (mViewEditKitPage != null && mModuleType == this.mShowModuleType && this.mShowDocId == mDocId) {
                    mViewEditKitPage.updateSelectItem(newCurPageInfo, newCurPageInfo.index);
                }
            } else {
                this.LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find new page");
            }

            newAllPageInfo = this._findPageThumbnailInfo(mlistAllPageInfo, this.mShowModuleType, this.mShowDocId, prevPage);
            if (newAllPageInfo != null) {
                newAllPageInfo.bSelect = false;
                // As in the branch that switches documents, this update does not depend on what
                // the page view shows.
                if (mViewEditKitAllPage != null) {
                    mViewEditKitAllPage.updateSelectItem(newAllPageInfo, newAllPageInfo.index);
                }
            } else {
                this.LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find old page from all list page");
            }

            newAllPageInfo = this._findPageThumbnailInfo(mlistAllPageInfo, this.mShowModuleType, this.mShowDocId, newPageId);
            if (newAllPageInfo != null) {
                newAllPageInfo.bSelect = true;
                if (mViewEditKitAllPage != null) {
                    mViewEditKitAllPage.updateSelectItem(newAllPageInfo, newAllPageInfo.index);
                }
            } else {
                this.LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find new page from all list page");
            }
        }

        // Missing pages are only logged; false comes only from a missing document.
        return bRet;
    }

    @Override
    public int getDocumentCount() {
        return mlistHomeThumbnail.size();
    }


    //根据文档的module和docid在mlistHomeThumbnail中找到对应doc
    private DocInfoModule$DocThumbnailInfo _findDocThumbnailInfo(int module, int docId) {
        // Linear search that also rewrites the found entry's index to its current list position,
        // so callers can use index right after the lookup even when earlier removals shifted the
        // list; it returns null when the entry is absent.
        DocInfoModule$DocThumbnailInfo docInfo = null;
        int index = 0;
        Iterator<DocInfoModule$DocThumbnailInfo> iterator = mlistHomeThumbnail.iterator();
        while(iterator.hasNext()) {
            docInfo = iterator.next();
            if (docInfo.module == module && docInfo.docID == docId) {
                docInfo.index = index;
                return docInfo;
            }
            ++index;
            docInfo = null;
        }
        return docInfo;
    }

    //根据文档的module和docid以及pageid 在list中找到对应page
    private DocInfoModule$PageThumbnailInfo _findPageThumbnailInfo(List<DocInfoModule$PageThumbnailInfo> list, int module, int docId, int pageId) {
        // Works like the document lookup but also matches pageId over any list, and sets index to
        // the position in the list searched, so a search of mlistAllPageInfo yields the all-pages
        // position.
        DocInfoModule$PageThumbnailInfo pageInfo = null;
        int index = 0;
        Iterator<DocInfoModule$PageThumbnailInfo> iterator = list.iterator();

        while(iterator.hasNext()) {
            pageInfo = iterator.next();
            if (pageInfo.module == module && pageInfo.docID == docId && pageInfo.pageID == pageId) {
                pageInfo.index = index;
                return pageInfo;
            }

            ++index;
            pageInfo = null;
        }

        return pageInfo;
    }

}
