(: The namespaces of the output types of the WSDL-visible views of both configurations, one
   string each. :)
declare variable $local-config external;
declare variable $global-config external;

declare function local:namespace($qn as element(), $config as element()) as xs:string {
  if (normalize-space($qn/@namespace) != '')
  then normalize-space($qn/@namespace)
  else normalize-space($config/bind-prefix/use-prefix[@prefix = normalize-space($qn/@prefix)][1])
};

distinct-values(
  for $config in (doc($local-config)/xqs-config, doc($global-config)/xqs-config)
  for $out in $config/xqs-sources/xqsview-source[@WSDLvisibility = 'true']/output-element
  return local:namespace($out, $config))
