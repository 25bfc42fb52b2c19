// Stand-in for jPCT-AE's Overlay (renderer: plain stand-in): only the type of an overlay field.
package com.threed.jpct.util;

public class Overlay {
}
