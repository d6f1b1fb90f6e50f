/*
 * Holds one name and value pair of a bin and maps it to and from the BinProperty entity.
 */
package com.renvazo.inventory.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.inventory.entity.BinProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@ApiModel(value = "BinProperty", description = "This model contains the bin property details, such as name and value.")
public class BinPropertyDTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    @NotNull
    @Size(min = 1, max = 100)
    @Pattern(regexp = "^[a-zA-Z0-9_]*$")
    @ApiModelProperty(value = "${BinPropertyDTO.name.ApiModelProperty.value}", allowableValues = "range[1, 100]", example = "custom_property1")
    private String name;

    @NotNull
    @Size(min = 1, max = 1000)
    @ApiModelProperty(value = "${BinPropertyDTO.value.ApiModelProperty.value}", allowableValues = "range[1, 1000]", example = "custom property value")
    private String value;

    /**
     * binProperty and its key must be non-null; the name is read from the key.
     */
    public BinPropertyDTO(BinProperty binProperty)
    {
        super();
        this.name = binProperty.getId().getName();
        this.value = binProperty.getValue();
    }

    @JsonIgnore
    public BinProperty getAsEntity()
    {
        // The key's first component is left null and no bin is attached here; BinDTO.getAsEntity
        // links the entity to its bin with setBin afterwards.
        return new BinProperty().setId(new BinProperty.Key(null, name)).setValue(value);
    }

    public BinPropertyDTO()
    {
    }

    public String getName()
    {
        return name;
    }

    public BinPropertyDTO setName(String name)
    {
        this.name = name;
        return this;
    }

    public String getValue()
    {
        return value;
    }

    public BinPropertyDTO setValue(String value)
    {
        this.value = value;
        return this;
    }

}
