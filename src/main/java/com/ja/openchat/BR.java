package com.ja.openchat;

// The binding variable ids that the binding classes and DataBinderMapperImpl use (_all first, then by name).
public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int onClickListener = 2;

    public static final int viewModel = 3;

    public static final int viewModelChild = 4;

    public static final int viewmodel = 5;
}
