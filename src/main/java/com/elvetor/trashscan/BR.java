package com.elvetor.trashscan;

/** Bindable ids as the data-binding compiler generates them; every binding uses viewModel (1). */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
