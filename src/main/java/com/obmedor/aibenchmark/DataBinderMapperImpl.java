/*
 * Answers data binding lookups for the app package and returns the mappers of the other modules it
 * needs. As in the other mappers, sNoDynamicIds and the layout map are empty, so both
 * getDataBinder overloads return null and getLayoutId returns 0. convertBrIdToString resolves only
 * id 0. collectDependencies returns three mappers: base adapters, the ai package and commonutils.
 */
package com.obmedor.aibenchmark;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray sNoDynamicIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The lookup on the empty table yields 0 for every layoutId, so the method returns null.
    if (sNoDynamicIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array is rejected before view[0] is read.
    if (view == null || view.length == 0) {
      return null;
    }
    if (sNoDynamicIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal != null ? tmpVal : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 returns "_all"; every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The com.obmedor.ai mapper already lists base adapters and commonutils, so both also appear
    // here a second time by that route.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obmedor.ai.DataBinderMapperImpl());
    result.add(new com.obmedor.commonutils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds no entries, so every non-null tag lookup misses.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * Only id 0 is registered, despite the capacity of 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }
}
