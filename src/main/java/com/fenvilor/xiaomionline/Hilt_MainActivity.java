package com.fenvilor.xiaomionline;

/**
 * What Hilt generates for @AndroidEntryPoint, written by hand: the activity component that
 * hiltViewModel() asks for the view-model keys and the view-model component builder.
 */
public abstract class Hilt_MainActivity extends MyApplication_HiltComponents.EntryPointActivity {
}
