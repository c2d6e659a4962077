package com.talvetor.talriro.app;

public final class BuildConfig {
    
}
