package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment base that owns the view binding while the view exists and calls the subclass hooks in a fixed order:
 * onFragmentCreate from onCreate, then onViewCreated and onFragmentReady once the view exists. The subclasses name
 * the same three hooks in two ways (onFragmentCreate/onViewCreated/onFragmentReady and
 * initArguments/initView/initData); each of the first calls the second, so either set runs in that order.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {
    /**
     * Set in onAttach. mActivity stays null when the host is not an AppCompatActivity.
     */
    @Nullable
    public AppCompatActivity mActivity;

    @Nullable
    public Context mContext;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while there is no view.
     */
    @Nullable
    private T binding;

    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @NonNull
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    @Nullable
    public final T getBinding() {
        return binding;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    public void onFragmentCreate(@Nullable Bundle savedInstanceState) {
        initArguments(savedInstanceState);
    }

    public void initArguments(@Nullable Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        T created = inflateBinding(inflater, container);
        binding = created;
        return created.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before the data hook, so data that arrives at once finds them ready.
        onViewCreated();
        onFragmentReady(savedInstanceState);
    }

    public void onViewCreated() {
        initView();
    }

    public void initView() {
    }

    public void onFragmentReady(@Nullable Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
