/*
 * Defers view and data setup to the first onResume while the fragment is not hidden, inflating the
 * layout id from getLayoutId; onDestroyView resets the flag and clears the cache so a recreated
 * view is set up again.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import java.util.HashMap

abstract class BaseLazyFragment : Fragment() {
    var viewCache: HashMap<*, *>? = null//缓存
    var hasLoaded = false

    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,
                              savedInstanceState: Bundle? ): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, a recreated view would never get initView or initData.
        hasLoaded = false
        clearCache()
    }

    override fun onResume() {
        super.onResume()
        // A fragment that is hidden here waits for a later resume.
        if (!hasLoaded && !isHidden) {//判断当前显示是否是自己并且没有加载过
            lazyLoad()
            hasLoaded = true
        }
    }

    open fun lazyLoad() {//先加载布局，延迟加载数据
        initView()
        initData()
    }

    /**
     * 初始化视图控件
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 返回布局id
     * @return 布局id
     */
    abstract fun getLayoutId(): Int

    open fun clearCache() {
        // Does nothing while viewCache is null.
        if (viewCache!=null) {//缓存不为空时才执行清理
            viewCache!!.clear()
        }
    }
}
