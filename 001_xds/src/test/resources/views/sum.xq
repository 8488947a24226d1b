declare variable $n external;
sum($n)
