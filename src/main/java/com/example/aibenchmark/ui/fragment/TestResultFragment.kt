/*
 * Builds the benchmark result list. initFragment reads a native score for each fixed id and pairs
 * each id with name, icon and model values kept in SparseIntArrays. It then turns the ordered ids
 * into a total item, category items, and score items nested under the category before them. Next
 * it fills TestResultAdapter's fields, runs an expansion pass, and asks MainViewModel to load the
 * result. initViews reads the lateinit testResultAdapter, so initFragment must run first or that
 * read throws.
 */
package com.example.aibenchmark.ui.fragment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.obmedor.aibenchmark.R
import com.example.aibenchmark.databinding.FragmentTestResultBinding
import com.example.aibenchmark.ui.activity.NormalMainActivity
import com.example.aibenchmark.ui.adapter.TestResultAdapter
import com.example.aibenchmark.ui.model.viewmodel.MainViewModel
import com.module.commonutils.jni.CommonJni
import com.module.theme.base.BaseFragment
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import unnamed.AiModelNames
import unnamed.Errors
import unnamed.LogUtils
import unnamed.ResultCategoryItem
import unnamed.ResultGroupItem
import unnamed.ResultScoreItem
import unnamed.ResultTotalItem
import unnamed.TaggedCallback
import unnamed.eh
import unnamed.s1

class TestResultFragment : BaseFragment<FragmentTestResultBinding>() {
    // ViewModel
    lateinit var viewModel: MainViewModel
    // 主页
    @JvmField
    var activity: NormalMainActivity? = null
    // 评分ID列表
    lateinit var scoreIdList: List<Int>
    // 评分列表
    lateinit var scoreSparseArray: SparseIntArray
    // 评分项名称列表
    lateinit var scoreNameResArray: SparseIntArray
    // 评分项图标列表
    lateinit var scoreIconResArray: SparseIntArray
    // 评分项模型列表
    lateinit var scoreModelNameResArray: SparseIntArray
    // Adapter
    lateinit var testResultAdapter: TestResultAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NormalMainActivity) {
            activity = context
        }
    }

    /**
     * The binding is built by hand. The inflated root must be a ConstraintLayout or the cast
     * throws. When no child with id recyclerView exists, Errors.fail is called and null is
     * returned instead of a binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTestResultBinding? {
        val view = inflater.inflate(R.layout.fragment_test_result, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            return FragmentTestResultBinding(view as ConstraintLayout, recyclerView)
        }
        Errors.fail("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        return null
    }

    override fun initFragment() {
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // This order is the display order. The total (105) comes first, and each category id is
        // followed by the ids that become its sub-items: 103 owns 6, 104 owns 7, 100 owns 1 and 2,
        // and 101 owns 3 and 4.
        scoreIdList = listOf (                          // 各项测试评分
            105,
            103,
            6,
            104,
            7,
            100,
            1,
            2,
            101,
            3,
            4)
        scoreSparseArray = SparseIntArray()             // 各项测试评分
        scoreNameResArray = SparseIntArray()            // 各项测试评分 名称资源列表
        scoreIconResArray = SparseIntArray()            // 各项测试评分 图标资源列表
        scoreModelNameResArray = SparseIntArray()       // 各项测试评分 模型名称资源列表
        // 评分
        for (score in scoreIdList) {
            scoreSparseArray.append(score, CommonJni.getScore(requireContext(), score))
        }
        // 评分项名称资源
        scoreNameResArray.append(105, R.string.SID_ALL)
        scoreNameResArray.append(103, R.string.SID_SuperResolution)
        scoreNameResArray.append(104, R.string.SID_StyleTransfer)
        scoreNameResArray.append(100, R.string.SID_ImageClassification)
        scoreNameResArray.append(101, R.string.SID_ObjectDetection)
        scoreNameResArray.append(6, R.string.BID_SuperResolution_Speed)
        scoreNameResArray.append(7, R.string.BID_StyleTransfer_Speed)
        scoreNameResArray.append(1, R.string.BID_ImageClassification_Speed)
        scoreNameResArray.append(2, R.string.BID_ImageClassification_Accuracy)
        scoreNameResArray.append(3, R.string.BID_ObjectDetection_Speed)
        scoreNameResArray.append(4, R.string.BID_ObjectDetection_Accuracy)
        // 评分项图标
        scoreIconResArray.append(105, 0)
        scoreIconResArray.append(103, R.mipmap.test_result_ic_super_resolution)
        scoreIconResArray.append(104, R.mipmap.test_result_ic_style_transfer)
        scoreIconResArray.append(100, R.mipmap.test_result_ic_image_classification)
        scoreIconResArray.append(101, R.mipmap.test_result_ic_video)
        scoreIconResArray.append(6, 0)
        scoreIconResArray.append(7, 0)
        scoreIconResArray.append(1, 0)
        scoreIconResArray.append(2, 0)
        scoreIconResArray.append(3, 0)
        scoreIconResArray.append(4, 0)
        // 评分项模型名称资源
        scoreModelNameResArray.append(105, 0)
        scoreModelNameResArray.append(103, AiModelNames.getSuperResolutionModelName(requireContext()))
        scoreModelNameResArray.append(104, AiModelNames.getStyleTransferModelName(requireContext()))
        scoreModelNameResArray.append(100, AiModelNames.getImageClassificationModelName(requireContext()))
        scoreModelNameResArray.append(101, AiModelNames.getObjectDetectionModelName(requireContext()))
        scoreModelNameResArray.append(5, AiModelNames.getSuperResolutionModelName(requireContext()))
        scoreModelNameResArray.append(7, AiModelNames.getStyleTransferModelName(requireContext()))
        scoreModelNameResArray.append(1, AiModelNames.getImageClassificationModelName(requireContext()))
        scoreModelNameResArray.append(2, AiModelNames.getImageClassificationModelName(requireContext()))
        scoreModelNameResArray.append(3, AiModelNames.getObjectDetectionModelName(requireContext()))
        scoreModelNameResArray.append(4, AiModelNames.getObjectDetectionModelName(requireContext()))
        // 评分列表
        val scoreList = arrayListOf<AbstractFlexibleItem<*>>()
        // 父项
        var group: ResultGroupItem? = null
        // 组建
        for (score in scoreIdList) {
            // SparseIntArray.get returns 0 for an id with no entry, so an id missing from one of
            // these arrays yields 0 rather than failing.
            val scoreNameRes = scoreNameResArray[score]
            val scoreIconRes = scoreIconResArray[score]
            val scoreNum = scoreSparseArray[score]
            val scoreModelNameRes = scoreModelNameResArray[score]
            when {
                // 总分
                105 == score -> {
                    scoreList.add(ResultTotalItem(score, scoreNameRes, scoreIconRes, scoreNum))
                }
                // 类别 + 模型
                100 == score ||
                        101 == score ||
                        103 == score ||
                        104 == score -> {
                    // Each category replaces group, so the individual scores that follow attach to
                    // the most recent category; it is marked expanded before it is added.
                    group = ResultCategoryItem(score, scoreNameRes, scoreIconRes, scoreNum, scoreModelNameRes)
                    group.expanded = true
                    scoreList.add(group)
                }
                // 各项跑分
                else -> {
                    // A score id met before any category has no parent and is dropped; none is in
                    // the current order, since 105 takes the first branch and 103 follows it.
                    group?.let { parent ->
                        val subItem = ResultScoreItem(score, scoreNameRes, scoreIconRes, scoreNum)
                        var subItems = parent.subItems
                        // The parent's sub-item list is created here on first use when it is still
                        // null, and every later score for that parent is appended to the same
                        // list.
                        if (subItems == null) {
                            subItems = ArrayList()
                            parent.subItems = subItems
                        }
                        subItems.add(subItem)
                    }
                }
            }
        }

        // 适配器，初始化内部状态与数据
        val adapter = TestResultAdapter()
        val mainLooper = Looper.getMainLooper()
        // The handler runs the s1 callback built around the adapter on the main looper, so the
        // messages it handles reach the adapter on the UI thread.
        val handlerCallback = s1(1.toByte(), adapter)
        adapter.r = Handler(mainLooper, handlerCallback)
        adapter.t = true
        adapter.y = HashMap()
        adapter.z = false
        adapter.A = ""
        adapter.C = true
        adapter.D = false
        adapter.E = 1000
        adapter.F = -1
        adapter.G = false
        adapter.H = false
        adapter.I = false
        // m receives a copy of scoreList, so later changes to the adapter's list leave the local
        // list untouched.
        adapter.m = ArrayList(scoreList)
        adapter.u = ArrayList()
        adapter.v = ArrayList()
        adapter.s = ArrayList()
        // 为已绑定的 ViewHolder 设置点击监听
        adapter.J = this
        // Every holder in adapter.g must be a FlexibleViewHolder or the cast throws; the view
        // returned by h() gets that holder as its click listener.
        for (holder in Collections.unmodifiableSet(adapter.g)) {
            val viewHolder = holder as FlexibleViewHolder
            viewHolder.h().setOnClickListener(viewHolder)
        }
        adapter.K = this
        updateEmptyView(adapter.p())
        adapter.registerAdapterDataObserver(eh(adapter))
        testResultAdapter = adapter
        // 展开初始为展开状态的项
        var position = 0
        // When FlexibleAdapter.t accepts the item at position, position moves by the count
        // adapter.m returns; otherwise it moves by one. adapter.m.size is read again on every pass
        // rather than fixed at the start.
        while (position < adapter.m.size) {
            if (FlexibleAdapter.t(adapter.o(position))) {
                position += adapter.m(position, true, false)
                continue
            }
            position++
        }
        adapter.G = true

        // Requested only after the adapter is fully configured; the callback holds this fragment.
        viewModel.loadTestResult(requireContext(), TaggedCallback(29.toByte(), this))
    }

    /**
     * Each step below is skipped when binding or its resultList is null.
     */
    override fun initViews() {
        binding?.resultList?.let {
            it.adapter = testResultAdapter
        }
        binding?.resultList?.let {
            it.layoutManager = LinearLayoutManager(context)
        }
        binding?.resultList?.let {
            // Items get the view_margin_20 dimension, read in pixels, as top and bottom offset,
            // and the 1dp rectangle drawable as divider.
            binding?.resultList?.addItemDecoration(TestResultAdapter.ItemDecoration().apply {
                topOffset = requireContext().resources.getDimensionPixelSize(R.dimen.view_margin_20)
                bottomOffset = requireContext().resources.getDimensionPixelSize(R.dimen.view_margin_20)
                divider = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rectangle_solid_2d1d40_height_1dp)
            })
        }
    }

    /**
     * Only writes the given count, here adapter.p() from initFragment, to the log; it changes no
     * view.
     */
    fun updateEmptyView(i: Int) {
        LogUtils.e("TestResultFragment", "onUpdateEmptyView($i)")
    }
}
