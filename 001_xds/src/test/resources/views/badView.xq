declare variable $min external;
for $o in (1, 2 return $o
