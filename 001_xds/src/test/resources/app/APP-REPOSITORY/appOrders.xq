declare namespace xds = "http://xmlns.oracle.com/ias/xds";
declare variable $min external;
xds:orders()//order[total > $min]
