package com.jalvenex.drs.tmpdbg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ListDbgTest {
  @Test public void t() throws Exception {
    android.content.res.AssetManager am = RuntimeEnvironment.getApplication().getAssets();
    System.out.println("LIST " + java.util.Arrays.toString(am.list("recipes")));
    try { java.io.InputStream in = am.open("recipes/es"); byte[] b = new byte[200]; int n = in.read(b); System.out.println("OPENED " + n + " " + (n>0? new String(b,0,n):"")); } catch (Exception e) { System.out.println("EXC " + e); }
  }
}
