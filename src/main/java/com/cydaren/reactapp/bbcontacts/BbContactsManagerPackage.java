package com.cydaren.reactapp.bbcontacts;

import com.facebook.react.ReactPackage;

/**
 * Nothing in this code says which modules this package holds, so it adds none.
 */
public class BbContactsManagerPackage implements ReactPackage {
}
