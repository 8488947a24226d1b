package oracle.xds.config;

/**
 * One input part: its name, its 1-based position, and its type as a schema type or an XQuery
 * sequence type.
 */
public interface PartType {

  // attribute: name
  public void setName(String value);
  public String getName();

  // attribute: position
  public void setPosition(java.math.BigInteger value);
  public java.math.BigInteger getPosition();

  // element schema-type
  public void setSchemaType(QN value);
  public QN getSchemaType();

  // element xquery-sequence
  public void setXquerySequence(XqSequenceType value);
  public XqSequenceType getXquerySequence();

}
