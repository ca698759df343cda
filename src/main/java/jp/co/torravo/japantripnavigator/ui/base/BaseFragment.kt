/*
 * Base for ordinary fragments whose lazily built component comes from the host BaseActivity's
 * component. Read it only while the fragment is attached to such an activity, or the cast fails.
 */
package jp.co.torravo.japantripnavigator.ui.base

import androidx.fragment.app.Fragment

import jp.co.torravo.japantripnavigator.injection.component.FragmentComponent
import jp.co.torravo.japantripnavigator.injection.module.FragmentModule

abstract class BaseFragment : Fragment() {

    val fragmentComponent: FragmentComponent by lazy {
        (activity as BaseActivity).activityComponent.fragmentComponent(FragmentModule(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
