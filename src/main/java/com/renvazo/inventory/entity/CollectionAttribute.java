/*
 * JPA entity for the collection_attribute table. Each row describes one attribute: a unique name,
 * a type name, an optional description, a required default value, a nullable flag and an optional
 * rule. The entity has only getters, so its values come from the database.
 */
package com.renvazo.inventory.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "collection_attribute")
public class CollectionAttribute implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The database generates the id on insert through an identity column; the length setting does
   * not apply to a numeric column.
   */
  @Id
  @Column(name = "id", length = 20)
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  /**
   * Unique across all rows, so the name alone identifies an attribute.
   */
  @Column(name = "name", nullable = false, unique = true, length = 50)
  private String name;

  @Column(name = "type", nullable = false, length = 50)
  private String type;

  @Column(name = "description", length = 1000)
  private String description;

  /**
   * Required even when nullable is true.
   */
  @Column(name = "default_value", nullable = false, length = 1000)
  private String defaultValue;

  @Column(name = "nullable", nullable = false)
  private boolean nullable;

  /**
   * Optional; per the getter's javadoc it holds the comma-separated values of an ENUM type.
   */
  @Column(name = "rule", length = 1000)
  private String rule;

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the type, a {@link CollectionAttributeType} name
   */
  public String getType() {
    return type;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @return the defaultValue
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * @return the nullable
   */
  public boolean isNullable() {
    return nullable;
  }

  /**
   * @return the rule, the comma separated values of an ENUM type
   */
  public String getRule() {
    return rule;
  }
}
