package com.brivono.fs.trframework;

public enum AppState {
    Unknown,
    Foreground,
    Background
}
