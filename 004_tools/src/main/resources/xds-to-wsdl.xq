(: A WSDL 1.1 document for the WSDL-visible views of both configurations: one rpc/literal
   operation per view, named after its function. Types are written as "namespace:name"; the
   packager turns them into prefixed names and replaces the dummy attributes. :)
declare namespace wsdl = "http://schemas.xmlsoap.org/wsdl/";
declare namespace soap = "http://schemas.xmlsoap.org/wsdl/soap/";
declare variable $local-config external;
declare variable $global-config external;
declare variable $ws-name external;
declare variable $ws-url external;

declare function local:namespace($qn as element(), $config as element()) as xs:string {
  if (normalize-space($qn/@namespace) != '')
  then normalize-space($qn/@namespace)
  else normalize-space($config/bind-prefix/use-prefix[@prefix = normalize-space($qn/@prefix)][1])
};

let $configs := if ($global-config = $local-config) then doc($local-config)/xqs-config
                else (doc($local-config)/xqs-config, doc($global-config)/xqs-config)
let $views := $configs/xqs-sources/xqsview-source[@WSDLvisibility = 'true']
return
<wsdl:definitions name="{$ws-name}"
    dummyTargetNamespace="$$XDS_TARGET_NS$$" dummy-xmlns-tns="$$XDS_TARGET_NS$$" replace="replace-with-xmlns-list">
{
  (: unprefixed type names are XML Schema types :)
  namespace { "" } { "http://www.w3.org/2001/XMLSchema" },
  for $view in $views
  let $config := $view/ancestor::xqs-config
  let $name := normalize-space($view/function-name)
  let $out := $view/output-element
  return (
    <wsdl:message name="{$name}Input">{
      for $part in $view/input-parameters/part
      let $type := ($part/schema-type, $part/xquery-sequence/itemType)[1]
      order by xs:integer($part/@position)
      return <wsdl:part name="{$part/@name}" type="{local:namespace($type, $config)}:{normalize-space($type)}"/>
    }</wsdl:message>,
    <wsdl:message name="{$name}Output">{
      if (empty($out)) then <wsdl:part name="return" type="http://www.w3.org/2001/XMLSchema:anyType"/>
      else if (local:namespace($out, $config) = 'http://www.w3.org/2001/XMLSchema')
      then <wsdl:part name="return" type="http://www.w3.org/2001/XMLSchema:{normalize-space($out/@type)}"/>
      else <wsdl:part name="return" element="{local:namespace($out, $config)}:{normalize-space($out)}"/>
    }</wsdl:message>)
}
  <wsdl:portType name="XQSViewPortType">{
    for $view in $views
    let $name := normalize-space($view/function-name)
    return <wsdl:operation name="{$name}">
             <wsdl:input message="tns:{$name}Input"/>
             <wsdl:output message="tns:{$name}Output"/>
           </wsdl:operation>
  }</wsdl:portType>
  <wsdl:binding name="XQSViewBinding" type="tns:XQSViewPortType">
    <soap:binding style="rpc" transport="http://schemas.xmlsoap.org/soap/http"/>{
    for $view in $views
    let $name := normalize-space($view/function-name)
    return <wsdl:operation name="{$name}">
             <soap:operation soapAction="{$name}"/>
             <wsdl:input><soap:body use="literal" namespace="$$XDS_TARGET_NS$$"/></wsdl:input>
             <wsdl:output><soap:body use="literal" namespace="$$XDS_TARGET_NS$$"/></wsdl:output>
           </wsdl:operation>
  }</wsdl:binding>
  <wsdl:service name="XQSView-WS">
    <wsdl:port name="HttpSoap11" binding="tns:XQSViewBinding">
      <soap:address location="{$ws-url}"/>
    </wsdl:port>
  </wsdl:service>
</wsdl:definitions>
