package oracle.xds.tools;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the module archives of an application: web archives (.war) and java archives (.jar).
 */
public class J2EEArchiveFileFilter implements FileFilter {

    public boolean accept( File file ) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith( ".war" ) || name.endsWith( ".jar" ));
    }
}
