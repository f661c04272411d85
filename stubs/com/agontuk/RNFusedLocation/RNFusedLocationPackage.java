// Stand-in for the fused location community package, which needs Google Play services: a ReactPackage that adds no modules here.
package com.agontuk.RNFusedLocation;

import com.facebook.react.ReactPackage;

public class RNFusedLocationPackage implements ReactPackage {
}
