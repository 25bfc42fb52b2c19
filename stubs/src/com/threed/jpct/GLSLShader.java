// Stand-in for jPCT-AE's GLSLShader (renderer: plain stand-in): only the type of a shader field.
package com.threed.jpct;

public class GLSLShader {
}
