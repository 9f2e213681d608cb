/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package com.ValbeTra.DADhelper;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE = "com.ValbeTra.DADhelper.permission.C2D_MESSAGE";
  }
}
