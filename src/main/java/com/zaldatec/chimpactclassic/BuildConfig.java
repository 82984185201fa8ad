package com.zaldatec.chimpactclassic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
