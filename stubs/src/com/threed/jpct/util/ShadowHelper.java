// Stand-in for jPCT-AE's ShadowHelper (renderer: plain stand-in): only the type of a shadow helper field.
package com.threed.jpct.util;

public class ShadowHelper {
}
