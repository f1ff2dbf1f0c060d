/*
 * Decides which ad sources of one ad space are requested next, across server bidding (S2S), client
 * bidding (C2S) and waterfall (WF) queues. The constructor reads the space's load strategy, orders
 * the queues and may mix a random share of minor sources into the waterfall. Subclasses then
 * implement dispatchAdFirst and dispatchAdContinue, drawing batches through
 * getDispatchAdSourceNumber and the getWait... helpers. Each source carries an integer status that
 * the picking helpers move from 0 to 1, and the status checks read the same objects through the
 * shared loadAdResourceDatas map. Every batch handed out by firstDisPatchAdSource or dispatch
 * passes through a price-raise step, and waterfall picks are gated by an entry price built from a
 * predicted eCPM and the best finished bid.
 */
package xyz.calretra.amps.control.dispatch.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import xyz.calretra.amps.control.bid.inter.ICalreTraMediationPriceComparatorInterface;
import xyz.calretra.amps.control.dispatch.inter.IMediationDispatcherInterface;
import xyz.calretra.amps.manager.inter.IAMPSUploadLogListener;
import xyz.calretra.amps.model.config.response.AdSourceModel;
import xyz.calretra.amps.model.config.response.AuctionStrategyModel;
import xyz.calretra.amps.model.config.response.LoadStrategyModel;
import xyz.calretra.amps.model.config.response.MinorExploreStrategyModel;
import xyz.calretra.amps.model.config.response.MinorStrategyModel;
import xyz.calretra.amps.model.config.response.SpaceModel;
import xyz.calretra.amps.model.config.response.WfStrategyModel;
import xyz.calretra.amps.report.AMPSEventReportCode;
import xyz.calretra.amps.tool.AMPSLogUtil;
import xyz.calretra.amps.tool.util.AMPSDateUtil;
import xyz.calretra.amps.tool.util.AMPSRandomUtil;

/**
 * Subclasses supply the first and follow-up selection and the bidding-timeout handling. The
 * helpers below change the status and eCPM of the shared AdSourceModel objects, so a source taken
 * at status 0 is not handed out again by the same helper while its status stays above 0.
 */
public abstract class CalreTraMediationDispatcher implements IMediationDispatcherInterface {
    //TAG
    private final String TAG = getClass().getSimpleName();
    //S2S/C2S 允许最大聚合数
    protected int mC2SMaxRequestNum = 1;
    //WF 允许最大聚合数
    protected int mWFMaxRequestNum = 1;
    //请求类型
    private int mAdRequestType = 0;
    //是否开启加速
    protected int mIsAccelerator = 1;
    //组内排序：1开启优先级排序，0不开启
    protected int mIsPriority = 0;
    //是否开启同价竞价
    protected int mIsSamePrice = 0;
    //权重随机数
    private int mWeightRandomNum = 0;
    //S2S 预加载数据
    protected List<AdSourceModel> mS2SAdSourceList = null;
    //C2S 聚合广告源数据列表
    protected List<AdSourceModel> mC2SAdSourceList = null;
    //WF 聚合广告源数据列表
    protected List<AdSourceModel> mWFAdSourceList = new ArrayList<>();
    /**
     * Only the values of this map are read, to find pending sources and the best finished bid.
     * Status changes made on queue entries show up here only when the map holds those same
     * objects.
     */
    private Map<String, AdSourceModel> loadAdResourceDatas;
    private SpaceModel spaceModel;
    private ICalreTraMediationPriceComparatorInterface mCalreTraMediationPriceComparator;
    protected IAMPSUploadLogListener iampsUploadLogListener;
    //优先级组（C2S/S2S）中的同价格的预加载数据
    protected LinkedList<AdSourceModel> mSamePriorityC2SAdSourceData;
    protected LinkedList<AdSourceModel> mSamePriorityS2SAdSourceData;
    //优先级组（WF）中的同价格的预加载数据
    protected LinkedList<AdSourceModel> mSameStoryAdSourceData;
    /**
     * Last entry price worked out by wfStrategyFactor and returned by getEnterPrice. It stays 0
     * until a gated waterfall pick runs under a strategy with a positive predicted eCPM.
     */
    private double entryPrice = 0.000;
    private WfStrategyModel wfStrategy;
    /**
     * Multipliers taken from the control or beta group of the waterfall strategy. They are left
     * null unless that strategy has a positive predicted eCPM, which is also the only case in
     * which wfStrategyFactor reads them.
     */
    protected Double wfFactor;
    protected Double bidFactor;
    /**
     * Set once isRetrieveWFList has seen bidding finish, so that method answers true at most once
     * per dispatcher.
     */
    private boolean isRetrieved;
    /**
     * eCPM of the first waterfall entry after sorting. This is the highest price unless priority
     * sorting put another entry first, and it is 0 when the waterfall is empty. The WF raise keeps
     * raised prices below it.
     */
    private int mCurrentHighestPrice;

    @Override
    public abstract List<AdSourceModel> biddingTimeOut();

    /**
     * A null spaceModel leaves every field at its default, so all queues stay empty. The order of
     * steps matters: hit weights are set before sorting because the sort uses them as the last
     * tie-breaker, and minor sources join the waterfall before it is sorted and before
     * mCurrentHighestPrice is read from its head.
     */
    public CalreTraMediationDispatcher(SpaceModel spaceModel, IAMPSUploadLogListener uploadLogListener, Map<String, AdSourceModel> loadAdResourceDatas) {
        if (spaceModel != null) {
            this.spaceModel = spaceModel;
            this.iampsUploadLogListener = uploadLogListener;

            LoadStrategyModel loadStrategy = spaceModel.getLoadStrategy();
            if (loadStrategy != null) {
                // Queue sizes of 0 or less fall back to 1, so a batch can hold at least one
                // source. The fallback from getBidParallelNum in the else branch has no such
                // floor.
                mC2SMaxRequestNum = loadStrategy.getBidQueue() > 0 ? loadStrategy.getBidQueue() : 1;
                mWFMaxRequestNum = loadStrategy.getWfQueue() > 0 ? loadStrategy.getWfQueue() : 1;
                mAdRequestType = loadStrategy.getBidMethod();
                mIsAccelerator = loadStrategy.getIsAccelerator();
                mIsPriority = loadStrategy.getIsPriority();
                mIsSamePrice = loadStrategy.getIsSamePrice();
                //开启优先级排序时，请求类型重置为0
                if (1 == mIsPriority) {
                    mAdRequestType = 0;
                }
            }
            else {
                mC2SMaxRequestNum = spaceModel.getBidParallelNum();
                mWFMaxRequestNum = spaceModel.getWaterfallParallelNum();
            }
            this.loadAdResourceDatas = loadAdResourceDatas;
            // The same random number is checked against every source's start and end weight. All
            // sources whose weight range covers it get the hit flag, which the sort uses as its
            // last key.
            mWeightRandomNum = spaceModel.getWeightRandomNum();
            List<AdSourceModel> s2sAdSourceData = spaceModel.getS2sAdSourceList();
            List<AdSourceModel> c2sAdSourceData = spaceModel.getC2sAdSourceList();
            List<AdSourceModel> wfAdSourceData = spaceModel.getWfAdSourceList();
            if (s2sAdSourceData != null && s2sAdSourceData.size() > 0) {
                // The S2S list is the space model's own list, so setting hit weights and sorting
                // in priority mode act on that list directly.
                mS2SAdSourceList = s2sAdSourceData;

                for (AdSourceModel adSource : mS2SAdSourceList) {
                    adSource.setHitWeight(AMPSRandomUtil.isHitRandomNum(adSource.getStartWeight(), adSource.getEndWeight(), mWeightRandomNum));
                }
                // Only in priority mode are the bidding lists sorted and copied into the
                // same-priority linked lists; otherwise they keep the order given by the space
                // model.
                if (1 == mIsPriority) {
                    sortAdSourceList(mS2SAdSourceList);
                    mSamePriorityS2SAdSourceData = new LinkedList<>();
                    mSamePriorityS2SAdSourceData.addAll(mS2SAdSourceList);
                }
            }
            if (c2sAdSourceData != null && c2sAdSourceData.size() > 0) {
                mC2SAdSourceList = c2sAdSourceData;

                for (AdSourceModel adSource : mC2SAdSourceList) {
                    adSource.setHitWeight(AMPSRandomUtil.isHitRandomNum(adSource.getStartWeight(), adSource.getEndWeight(), mWeightRandomNum));
                }
                if (1 == mIsPriority) {
                    sortAdSourceList(mC2SAdSourceList);
                    mSamePriorityC2SAdSourceData = new LinkedList<>();
                    mSamePriorityC2SAdSourceData.addAll(mC2SAdSourceList);
                }
            }

            if (wfAdSourceData != null && wfAdSourceData.size() > 0) {
                // The waterfall is this class's own ArrayList, so appending minor sources and
                // sorting leave the order of the space model's WF list unchanged.
                mWFAdSourceList.addAll(wfAdSourceData);
            }

            wfStrategy = spaceModel.getWfStrategy();
            // A positive predicted eCPM turns on the entry-price gate. The draw on the strategy's
            // random value picks the beta factors on a hit and the control factors otherwise.
            // Minor sources are mixed in only when this gate is off.
            if (wfStrategy != null && wfStrategy.getPredictEcpm() > 0) {
                //对照组
                boolean random = AMPSRandomUtil.isHitRandomNum(wfStrategy.getRandom());
                if (!random) {
                    wfFactor = wfStrategy.getWfFactor();
                    bidFactor = wfStrategy.getBidFactor();
                } else {
                    wfFactor = wfStrategy.getBetaWfFactor();
                    bidFactor = wfStrategy.getBetaBidFactor();
                }
            }
            else {
                // wfStrategy 为空或预估价无效时，才去加入小众组
                addMinorAdSourceListToWFAdSourceList(spaceModel);
            }
            //WF排序
            if (mWFAdSourceList != null && mWFAdSourceList.size() > 0) {
                for (AdSourceModel adSource : mWFAdSourceList) {
                    // The configured price is recorded as the report eCPM before
                    // handleWFRaisePrice may raise the eCPM.
                    adSource.setReportEcpm(adSource.getEcpm());
                    adSource.setHitWeight(AMPSRandomUtil.isHitRandomNum(adSource.getStartWeight(), adSource.getEndWeight(), mWeightRandomNum));
                }
                sortAdSourceList(mWFAdSourceList);

                // The same-story list holds the sorted waterfall entries, so
                // getWaitSameStoryAdSourceList walks the same order and changes status on the
                // shared objects.
                if (mIsPriority == 1 || mIsSamePrice == 1) {
                    mSameStoryAdSourceData = new LinkedList<>();
                    mSameStoryAdSourceData.addAll(mWFAdSourceList);
                }
                mCurrentHighestPrice = mWFAdSourceList.get(0).getEcpm();
            }
        }
    }


    /**
     * 将小众组广告源按比例加入到WF队列中
     * @param spaceModel
     */
    private void addMinorAdSourceListToWFAdSourceList(SpaceModel spaceModel) {
        // Takes the share rate from the first time strategy whose hour range holds the current
        // hour, then marks that share of the minor sources with setMinor(1) and appends them to
        // the waterfall. Any exception is printed and leaves the waterfall as built so far.
        if (spaceModel == null) {
            return;
        }
        try {
            MinorExploreStrategyModel wfExploreStrategy = spaceModel.getWfExploreStrategy();
            if (wfExploreStrategy == null) {
                return;
            }
            //获取当前时间段
            int currentHour = AMPSDateUtil.getCurrentHour();
            if (currentHour < 0) {
                return;
            }
            int addMinorAdSourceRate = 0;
            //1.筛选配置
            List<MinorStrategyModel> minorStrategyList = wfExploreStrategy.getTimeStrategy();;
            if (minorStrategyList == null || minorStrategyList.isEmpty()) {
                minorStrategyList = new ArrayList<>();
            }
            MinorStrategyModel defaultStrategy = wfExploreStrategy.getDefaultStrategy();
            if (defaultStrategy != null) {
                // The default strategy is tried after the timed ones. It must still have a
                // matching hour range, because the loop applies isHitMinorTimeStrategy to it as
                // well.
                minorStrategyList.add(defaultStrategy);
            }
            //2. 判断当前时间段
            for (MinorStrategyModel model : minorStrategyList) {
                if (model == null) {
                    continue;
                }
                if (isHitMinorTimeStrategy(model, currentHour)) {
                    addMinorAdSourceRate = model.getRate();
                    break;
                }
            }
            // With no matching range, or a rate of 0 or less, nothing is added.
            if (addMinorAdSourceRate <= 0) {
                return;
            }
            //3. 获取待定小众组列表
            List<AdSourceModel> minorAdSourceList = spaceModel.getMinorAdSourceList();
            if (minorAdSourceList == null || minorAdSourceList.isEmpty()) {
                return;
            }
            //筛选
            int maxNum = (int)Math.floor(((addMinorAdSourceRate > 100 ? 100 : addMinorAdSourceRate) / 100.0) * minorAdSourceList.size());
            List<AdSourceModel> selectedList = new ArrayList<>();
            int size = minorAdSourceList.size();
            maxNum = Math.min(maxNum, size);
            // At 100 percent every source is added in list order without any drawing.
            if (maxNum == size) {
                //全部添加进来
                selectedList.addAll(minorAdSourceList);
                for (AdSourceModel model : selectedList) {
                    model.setMinor(1);
                }
            }
            else {
                Random random = new Random();
                for (int index = 0; index < maxNum; index++) {
                    //在未选中的元素中随机选中一个
                    int r = random.nextInt(size - index);
                    AdSourceModel selectedModel = minorAdSourceList.get(r);
                    if (selectedModel != null) {
                        selectedModel.setMinor(1);
                        selectedList.add(selectedModel);
                        //排列数组，将被选中的元素交换到原数组的后面
                        Collections.swap(minorAdSourceList, r, size - 1 -index);
                    }
                }
            }
            if (!selectedList.isEmpty()) {
                //添加到wf队列中
                mWFAdSourceList.addAll(selectedList);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the highest eCPM among C2S or S2S sources in the loaded map that have status 3 or
     * above. It returns 0 when the map is null or no such source exists, and callers treat 0 as no
     * usable bid.
     */
    private double getHighestBiddingEcpm() {
        double ecpm = 0;
        if (loadAdResourceDatas != null) {
            for (AdSourceModel adSourceModel : loadAdResourceDatas.values()) {
                if (adSourceModel != null && isC2SOrS2SAdSource(adSourceModel.getBiddingType()) && adSourceModel.getAdStatus() >= 3) {
                    ecpm = Math.max(ecpm, adSourceModel.getEcpm());
                }
            }
        }
        return ecpm;
    }

    @Override
    public double getEnterPrice() {
        return entryPrice;
    }



    @Override
    public List<AdSourceModel> firstDisPatchAdSource() {
        // The subclass picks the first batch, and the price raise is applied to it. The
        // forward-result event is reported through the upload listener even when nothing was
        // picked, and an empty batch comes back as null.
        List<AdSourceModel> adSources = dispatchAdFirst();
        handleWFRaisePrice(adSources);
        iampsUploadLogListener.callBackUpLoadLog(null, AMPSEventReportCode.EVENT_FORWARD_RESULT_CODE,"", "", 0L);
        if (adSources == null || adSources.size() == 0) {
            return null;
        }
        return adSources;
    }

    public abstract List<AdSourceModel> dispatchAdFirst();

    @Override
    public List<AdSourceModel> dispatch(AdSourceModel priorityAdSource) {
        // Unlike firstDisPatchAdSource, the batch is returned as the subclass built it, so it may
        // be empty or null, and no event is reported.
        List<AdSourceModel> adSources = dispatchAdContinue(priorityAdSource);
        handleWFRaisePrice(adSources);
        return adSources;
    }

    @Override
    public List<AdSourceModel> dispatchAdSourceByFloor() {
        // Hands out the space model's floor list as is, with no status change and no raise.
        return spaceModel.getFloorAdSourceList();
    }

    public abstract List<AdSourceModel> dispatchAdContinue(AdSourceModel priorityAdSource);

    /**
     * 获取当前可请求的reqNumber（具体请求的数量）
     *
     * @return
     */
    public int getDispatchAdSourceNumber(boolean isC2S) {
        // With acceleration off, this returns 0 while any loaded source still has status 1 to 4;
        // otherwise it returns the full parallel size of the C2S or WF queue. With acceleration on
        // the answer is always 1. For example, with acceleration off, bid queue 3 and nothing
        // pending, a C2S call returns 3.
        int result = 0;
        if (mIsAccelerator == 0 && judgeIsHasNoResultAdSource()) {
            return result;
        }

        if (mIsAccelerator == 0) {
            result = isC2S ? mC2SMaxRequestNum : mWFMaxRequestNum;
        }
        else {
            result = 1;
        }
        return result;
    }

    /**
     * 获取可请求的c2s/s2s 广告源列表
     *
     * @param reqNumber 请求数量
     * @return
     */
    public List<AdSourceModel> getWaitDispatchC2SOrS2SAdSourceList(int reqNumber, String biddingType) {
        List<AdSourceModel> requestSourceList = new ArrayList<>();
        List<AdSourceModel> c2SOrS2SAdSourcesData = null;
        // Any type other than "C2S", null included, selects the S2S list.
        if ("C2S".equalsIgnoreCase(biddingType)) {
            c2SOrS2SAdSourcesData = mC2SAdSourceList;
        }
        else {
            c2SOrS2SAdSourcesData = mS2SAdSourceList;
        }

        if (c2SOrS2SAdSourcesData == null || c2SOrS2SAdSourcesData.size() <= 0) {
            return requestSourceList;
        }
        // Sources are taken in list order, so in priority mode the sorted order decides who goes
        // first. Entries without a space id are skipped, and only status 0 entries are taken and
        // moved to 1. A reqNumber of 0 or less gives an empty list.
        for (AdSourceModel adSource : c2SOrS2SAdSourcesData) {
            if (adSource == null || TextUtils.isEmpty(adSource.getSpaceId())) {
                continue;
            }
            if (requestSourceList.size() >= reqNumber) {
                break;
            }
            if (adSource.getAdStatus() == 0) {
                adSource.setAdStatus(1);
                requestSourceList.add(adSource);
            }

        }
        return requestSourceList;
    }


    /**
     * 获取可请求的 广告源列表
     *
     * @param reqNumber 请求数量
     * @return
     */
    public List<AdSourceModel> getWaitDispatchWFAdSourceList(int reqNumber) {
        List<AdSourceModel> requestSourceList = new ArrayList<>();

        if (mWFAdSourceList == null || mWFAdSourceList.size() <= 0) {
            return requestSourceList;
        }
        // The head of the waterfall passes without the gate, while every later unrequested entry
        // must pass wfStrategyFactor. An entry that fails is skipped and the loop moves on, so
        // cheaper entries further down can still be picked. Entries already at status 3 are
        // returned again without a status change and count toward reqNumber.
        for (int i = 0; i < mWFAdSourceList.size(); i++) {
            AdSourceModel adSource = mWFAdSourceList.get(i);
            if (adSource == null || TextUtils.isEmpty(adSource.getSpaceId())) {
                continue;
            }
            if (requestSourceList.size() >= reqNumber) {
                break;
            }
            if (adSource.getAdStatus() == 0) {
                if (i == 0 || wfStrategyFactor(adSource)) {
                    adSource.setAdStatus(1);
                    requestSourceList.add(adSource);
                }
            } else if (adSource.getAdStatus() == 3) {
                requestSourceList.add(adSource);
            }
        }
        return requestSourceList;
    }

    /**
     * Finds the first unrequested entry that passes the gate, then takes every unrequested entry
     * from there on with exactly that eCPM, marking each one status 1. With prices 50, 50, 40 all
     * at status 0, the first call returns both 50s and the next call returns the 40. Null is
     * returned instead of an empty list.
     */
    public List<AdSourceModel> getWaitSameStoryAdSourceList() {
        if (mSameStoryAdSourceData == null || mSameStoryAdSourceData.isEmpty()) {
            return null;
        }
        int size = mSameStoryAdSourceData.size();
        //先查找到未请求的广告源
        int index = -1;
        for (int i = 0; i < size; i++) {
            AdSourceModel adSourceModel = mSameStoryAdSourceData.get(i);
            if (adSourceModel != null && adSourceModel.getAdStatus() == 0) {
                //头部的必发，其它的走wf和bid系数策略
                if (i == 0 || wfStrategyFactor(adSourceModel)) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            return null;
        }
        //往后获取其它未请求的广告源
        List<AdSourceModel> result = new ArrayList();
        try {
            int ecpm = mSameStoryAdSourceData.get(index).getEcpm();
            // Entries after the matched one are taken on equal eCPM alone, without calling
            // wfStrategyFactor again.
            for (int i = index; i < size; i++) {
                AdSourceModel adSourceModel = mSameStoryAdSourceData.get(i);
                if (adSourceModel == null) {
                    continue;
                }
                if (adSourceModel.getEcpm() == ecpm && adSourceModel.getAdStatus() == 0) {
                    //未请求
                    adSourceModel.setAdStatus(1);
                    result.add(adSourceModel);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result.isEmpty() ? null : result;
    }


    /**
     * 设置竞价比较器
     *
     * @param comparatorInterface
     */
    @Override
    public void setCalreTraMediationPriceComparator(ICalreTraMediationPriceComparatorInterface comparatorInterface) {
        this.mCalreTraMediationPriceComparator = comparatorInterface;
    }


    /**
     * 判断当前adSource 是否是 c2s 或 s2s 广告源
     *
     * @param biddingType
     * @return
     */
    public boolean isC2SOrS2SAdSource(String biddingType) {
        // The comparison ignores case, and a null type gives false.
        return "C2S".equalsIgnoreCase(biddingType) || "S2S".equalsIgnoreCase(biddingType);
    }

    /**
     * 判断是否存在c2s或s2s广告源
     *
     * @return
     */
    public boolean isExistC2SOrS2SAdSource() {
        if ((mC2SAdSourceList != null && mC2SAdSourceList.size() != 0) || (mS2SAdSourceList != null && mS2SAdSourceList.size() != 0)) {
            return true;
        }

        return false;
    }


    /**
     * 判断当前c2s 和 s2s 广告源竞价是否已经结束
     *
     * @return
     */
    public boolean isBidFinish() {
        // Returns true when there are no bidding sources at all. It returns false while any entry
        // whose own type matches its list is still at status 2 or below; entries with another type
        // inside a list are ignored.
        if (!isExistC2SOrS2SAdSource()) {
            return true;
        }
        else {
            if (mC2SAdSourceList != null && mC2SAdSourceList.size() > 0) {
                for (AdSourceModel adSource : mC2SAdSourceList) {
                    if (adSource != null && "C2S".equalsIgnoreCase(adSource.getBiddingType())) {
                        if (adSource.getAdStatus() <= 2) {
                            return false;
                        }
                    }
                }
            }

            if (mS2SAdSourceList != null && mS2SAdSourceList.size() > 0) {
                for (AdSourceModel adSource : mS2SAdSourceList) {
                    if (adSource != null && "S2S".equalsIgnoreCase(adSource.getBiddingType())) {
                        if (adSource.getAdStatus() <= 2) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }


    /**
     * 判断是否存在尚未返回结果的广告源
     *
     * @return
     */
    public boolean judgeIsHasNoResultAdSource() {
        // Status 1 to 4 counts as still waiting for a result. A null map throws inside the try,
        // and the method then returns false.
        try {
            for (AdSourceModel adSourceModel : loadAdResourceDatas.values()) {
                if (adSourceModel != null) {
                    if (adSourceModel.getAdStatus() >= 1 && adSourceModel.getAdStatus() <= 4) {
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否存在已经成功的结果
     *
     * @return
     */
    public boolean isExistHasSuccessResultWF() {
        // Only WF-typed entries at status 5 count; bidding wins are checked by
        // isHigherThanHasSuccessResultC2SOrS2S instead.
        if (mWFAdSourceList != null && mWFAdSourceList.size() > 0) {
            for (AdSourceModel adSource : mWFAdSourceList) {
                if (adSource != null) {
                    if ("WF".equalsIgnoreCase(adSource.getBiddingType())) {
                        if (adSource.getAdStatus() == 5) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前广告源价格是否高于已成功的c2s/s2s广告源
     */
    public boolean isHigherThanHasSuccessResultC2SOrS2S(AdSourceModel priorityAdSource) {
        // Ties are handled differently for the two bid types. For a source at 100, a C2S win at
        // 100 makes this return false, while an S2S win at 100 still lets it return true. A null
        // source returns false.
        if (priorityAdSource == null) {
            return false;
        }
        if (mC2SAdSourceList != null && mC2SAdSourceList.size() > 0) {
            for (AdSourceModel adSource : mC2SAdSourceList) {
                if (adSource != null) {
                    if ("C2S".equalsIgnoreCase(adSource.getBiddingType())) {
                        if (adSource.getAdStatus() == 5) {
                            if (adSource.getEcpm() >= priorityAdSource.getEcpm()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        if (mS2SAdSourceList != null && mS2SAdSourceList.size() > 0) {
            for (AdSourceModel adSource : mS2SAdSourceList) {
                if (adSource != null) {
                    if ("S2S".equalsIgnoreCase(adSource.getBiddingType())) {
                        if (adSource.getAdStatus() == 5) {
                            if (adSource.getEcpm() > priorityAdSource.getEcpm()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    //排序
    public void sortAdSourceList(List<AdSourceModel> list) {
        // Sorts in place. When priority mode is on, entries go first by ascending prioritySort,
        // then by eCPM from high to low, then with hit-weight entries ahead of those without.
        // Prices 80 and 120 with priority off give 120, 80; with priority on and sort values 1 and
        // 2, the sort value wins whatever the price.
        Collections.sort(list, new Comparator<AdSourceModel>() {
            @Override
            public int compare(AdSourceModel adSource1, AdSourceModel adSource2) {
                try {
                    if (1 == mIsPriority) {
                        int score = Integer.compare(adSource1.getPrioritySort(), adSource2.getPrioritySort());//按优先级排序
                        if (score != 0) {
                            return score;
                        }
                    }
                    int score = Integer.compare(adSource2.getEcpm(), adSource1.getEcpm());//按价格降序，价格相同再比较权重
                    if (score != 0) {
                        return score;
                    }
                    boolean adSource1Weight = adSource1.isHitWeight();
                    boolean adSource2Weight = adSource2.isHitWeight();
                    if (adSource1Weight) {
                        return adSource2Weight ? 0 : -1;
                    }
                    else {
                        return adSource2Weight ? 1 : 0;
                    }
                } catch (Exception e) {
                    // A failing comparison, such as one on a null entry, is printed and ranks the
                    // first argument ahead.
                    e.printStackTrace();
                }
                return -1;
            }
        });
    }

    public boolean wfStrategyFactor(AdSourceModel adSourceModel) {
        // Builds the entry price as predicted eCPM × wfFactor. Once bidding has finished with a
        // positive best bid, the price is raised to best bid × bidFactor when that is higher, and
        // the source passes if its eCPM is at or below the result. With predict 100 and wfFactor
        // 0.8 the price is 80; after a best bid of 120 with bidFactor 0.9 it becomes 108, so a
        // source at 110 is rejected and one at 100 passes. Without a usable strategy every source
        // passes.
        if (wfStrategy != null && wfStrategy.getPredictEcpm() > 0) {
            double predictEcpm = wfStrategy.getPredictEcpm();
            entryPrice = predictEcpm * wfFactor;
            if (isBidFinish()) {
                double ecpm = getHighestBiddingEcpm();
                if (ecpm > 0) {
                    double bidEntryPrice = ecpm * bidFactor;
                    if (bidEntryPrice > entryPrice) {
                        entryPrice = bidEntryPrice;
                    }
                }
            }
            if (adSourceModel.getEcpm() > entryPrice) {
                return false;
            }
            else {
                AMPSLogUtil.d("amps_log_tag", "wfStrategyFactor：spaceId " + adSourceModel.getSpaceId() +" ecpm:" +  adSourceModel.getEcpm() + " entryPrice:" + entryPrice);
            }
        }
        return true;
    }

    /**
     * Answers once, after bidding finishes, whether the best bid lifted the entry price above
     * predicted eCPM × wfFactor, in which case waterfall entries rejected earlier could now pass
     * the gate. Before bidding finishes it returns false without setting isRetrieved, so later
     * calls still get their chance. Any exception is printed and gives false.
     */
    public boolean isRetrieveWFList() {
        try {
            if (wfStrategy != null) {
                if (isRetrieved) {
                    return false;
                }
                double entryPrice = wfStrategy.getPredictEcpm() * wfFactor;
                if (isBidFinish()) {
                    isRetrieved = true;
                    double ecpm = getHighestBiddingEcpm();
                    if (ecpm > 0 && ecpm * bidFactor > entryPrice) {
                        AMPSLogUtil.d("amps_log_tag", "isRetrieveWFList");
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Raises a bidding source at most once per auction strategy. When the effect-rate draw hits,
     * the eCPM, the origin eCPM and a positive second price all grow by raiseSortPrice; eCPM 100,
     * raise 20 and second price 90 become 120, 120 and 110. A miss leaves isRaise false, so the
     * draw repeats if the source is passed in again.
     */
    private void handleBiddingRaisePrice(AdSourceModel adSourceModel) {
        if (adSourceModel == null || !isC2SOrS2SAdSource(adSourceModel.getBiddingType())) {
            return;
        }
        AuctionStrategyModel auctionStrategyModel = adSourceModel.getAuctionStrategy();
        if (auctionStrategyModel != null) {
            if (!auctionStrategyModel.isRaise()) {
                boolean isHitRaise = AMPSRandomUtil.isHitRandomNum(auctionStrategyModel.getEffectRate());
                if (isHitRaise) {
                    auctionStrategyModel.setHit(true);
                    auctionStrategyModel.setRaise(true);
                    //抬价
                    int raiseSortPrice = auctionStrategyModel.getRaiseSortPrice();
                    int price = adSourceModel.getEcpm() + raiseSortPrice;
                    adSourceModel.setEcpm(price);
                    auctionStrategyModel.setOriginEcpm(price);
                    int secondPrice = auctionStrategyModel.getSecondPrice();
                    if (secondPrice > 0) {
                        auctionStrategyModel.setSecondPrice(secondPrice + raiseSortPrice);
                    }
                }
            }
        }
    }

    /**
     * For WF sources not yet raised, the current eCPM is stored as the origin before the draw, and
     * on a hit the eCPM becomes origin + raiseSortPrice. Bidding sources get the bidding raise
     * only when the request type is 1, and other types are left unchanged.
     */
    private void handleWFRaisePrice(List<AdSourceModel> adSourceModels) {
        if (adSourceModels == null || adSourceModels.isEmpty()) {
            return;
        }
        for (AdSourceModel adSourceModel : adSourceModels) {
            if (adSourceModel == null) {
                continue;
            }
            if (isC2SOrS2SAdSource(adSourceModel.getBiddingType()) && mAdRequestType == 1) {
                //竞价
                //竞价且竞价优先时走竞价抬价逻辑
                handleBiddingRaisePrice(adSourceModel);
            }
            else if ("WF".equalsIgnoreCase(adSourceModel.getBiddingType())) {
                //WF抬价逻辑
                AuctionStrategyModel auctionStrategy = adSourceModel.getAuctionStrategy();
                if (auctionStrategy != null) {
                    if (!auctionStrategy.isRaise()) {
                        int originPrice = adSourceModel.getEcpm();
                        //记录抬价前的值
                        auctionStrategy.setOriginEcpm(originPrice);
                        boolean isHitRaise = AMPSRandomUtil.isHitRandomNum(auctionStrategy.getEffectRate());
                        if (isHitRaise) {
                            auctionStrategy.setHit(true);
                            auctionStrategy.setRaise(true);
                            int raiseSortPrice = auctionStrategy.getRaiseSortPrice();
                            int originEcpm = auctionStrategy.getOriginEcpm();//抬价前的值
                            int raisedPrice = originPrice + raiseSortPrice;//抬价后的值
                            //抬价前低于当前最高价时，抬价后的值不能大于等于当前最高价，故要减1处理
                            if (raisedPrice >= mCurrentHighestPrice && originEcpm < mCurrentHighestPrice) {
                                raisedPrice = mCurrentHighestPrice - 1;
                            }
                            adSourceModel.setEcpm(raisedPrice);
                        }
                    }

                }
            }
        }
    }

    /**
     * Reads the time as "start-end" whole hours with both ends included, so "8-12" matches hours 8
     * through 12. Text without a dash, with a missing part or with a number that fails to parse
     * never matches. A range whose start is after its end, such as "22-2", matches no hour.
     */
    private boolean isHitMinorTimeStrategy(MinorStrategyModel minorStrategyModel, int currentHour) {
        try {
            String time = minorStrategyModel.getTime();
            boolean isHitTime = false;
            if (TextUtils.isEmpty(time)) {
                return isHitTime;
            }
            if (time.contains("-")) {
                String[] split = time.split("-");
                if (split == null || split.length < 2) {
                    return isHitTime;
                }
                int start = Integer.parseInt(split[0]);
                int end = Integer.parseInt(split[1]);
                if (currentHour >= start && currentHour <= end) {
                    isHitTime = true;
                }
            }
            return isHitTime;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
