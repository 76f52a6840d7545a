/*
 * An empty open Fragment subclass that GenericListFragment extends.
 */
package Fragments

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {}
