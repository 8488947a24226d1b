declare namespace xds = "http://xmlns.oracle.com/ias/xds";
count(xds:missingQuietly())
