/*
 * Reads configuration and repository resources and writes configuration, at server level
 * (SERVER_LEVEL) or application level (APPLICATION_LEVEL).
 */
package oracle.xds.server;

import java.io.InputStream;
import java.io.OutputStream;

public interface ResourceManager
{
  public static final int SERVER_LEVEL=0;
  public static final int APPLICATION_LEVEL=1;

  public InputStream getConfigInputStream(int location);
  public OutputStream getConfigOutputStream(int location);
  public InputStream getRepositoryResourceInputStream(String name, int location);
}
