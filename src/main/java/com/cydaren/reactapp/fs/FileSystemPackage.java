package com.cydaren.reactapp.fs;

import com.facebook.react.ReactPackage;

/**
 * Nothing in this code says which modules this package holds, so it adds none.
 */
public class FileSystemPackage implements ReactPackage {
}
