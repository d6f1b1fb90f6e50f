/*
 * Starts the Spring Boot inventory service and builds its Swagger 2 documentation. Component
 * scanning and the documented API set both come from the base package plus the packages in
 * spring.additionalPackages.scan, so one property widens both. Extra settings load from
 * swagger-docs.yml through a YAML property source factory, and repositories use
 * CustomSimpleJpaRepository as their base class. The api bean gives every documented operation a
 * required auth header. When the injected global-parameter settings are enabled, it also adds the
 * parameters built by globalQueryParams, and apiInfo supplies the title, description and version.
 */
package com.renvazo.inventory;

import com.google.common.base.Predicates;
import com.renvazo.core.configuration.SwaggerGlobalParameters;
import com.renvazo.core.model.SwaggerGlobalParameter;
import com.renvazo.core.yaml.YamlPropertySourceFactory;
import com.renvazo.inventory.repository.CustomSimpleJpaRepository;
import com.renvazo.inventory.util.DocketUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.http.MediaType;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Parameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@EnableSwagger2
@EnableJpaRepositories(repositoryBaseClass = CustomSimpleJpaRepository.class)
@SpringBootApplication(scanBasePackages = "com.renvazo,${spring.additionalPackages.scan}")
@PropertySource(value = "swagger-docs.yml", factory = YamlPropertySourceFactory.class)
public class InventoryApplication {

	/**
	 * Injected settings: api() reads isEnabled() on them, and globalQueryParams reads their
	 * parameter list.
	 */
	@Autowired
	private SwaggerGlobalParameters globalParamProps;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(InventoryApplication.class);
	/**
	 * Public, and reported as the API version in the Swagger info built by apiInfo.
	 */
	public static final String VERSION="8.8.1";
	
	private static final String API_DESCRIPTION="The Inventory microservice (“Inventory”) manages the inventory of a particular store"
			+ "using the bins, bin items, and transactions as follows:"
			+ "<ul>"
			+ "<li>Bin - A bin is the container of the products (SKUs)."
			+ "The bin is always mapped to a store."
			+ " The bin is identified using a Bin ID. "
			+ "While defining a bin, the bin name, description, channel, collection ID, and parent bin (if applicable) need to be provided."
			+ "</li>"
			+ "<li>"
			+"Bin Item - Bin items refer to the contents (primarily the SKUs) of the bin. "
			+ "While defining a bin item, the bin ID, SKU ID, ATP quantity, pre-order quantity, backorder quantity, out-of-stock threshold,"
			+ " and low-stock threshold need to be provided."
			+ "</li>"
			+ "<li>"
			+"Transactions - Transactions are the operations that can be performed over a bin item, "
			+ "such as adding, removing, transfering, and reconsiling the quantities of a bin item."
			+ "</li>"
			+ "</ul>";
	
	private static final String AUTH_TOKEN_DESCRIPTION="Holds a valid authorization token generated using the Authorization microservice for a user. "
			+ "The Auth Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. "
			+ "The JSON Web Token (JWT) is an open standard (RFC 7519) that defines a compact and self-contained way for "
			+ "securely transmitting information between parties as a JSON object. "
			+ "Since the token is a required field for this API, it has to be generated beforehand by invoking the "
			+ "/auth/sessions API provided by Authorization microservice. "
			+ "The output is three Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments "
			+ "while being more compact when compared to XML-based standards such as SAML. "
			+ "Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:"
			+ "<ul><li>Token validation against the secret key</li>"
			+ "<li>Expiry time should be in the future</li>"
			+ "<li>Necessary privileges are available for the user to perform the action on the subjected resource.</li></ul>";
	
    /**
     * Name of the header that carries the auth token; it becomes the name of the required header
     * parameter.
     */
    @Value("${renvazo.authorization.authHeader}")
	private String authHeader;
    /**
     * Same property the scan annotation uses, passed to DocketUtil so the documented API selection
     * covers the same extra packages.
     */
    @Value("${spring.additionalPackages.scan}")
	private String additionalPackages;
	public static void main(String[] args) {
		// %S upper-cases its argument, so the log line reads ### Inventory Application STARTED
		// ###, and it is written before Spring starts.
		String msg = String.format("### Inventory Application %S ###", "Started");
		LOGGER.info(msg);
		SpringApplication.run(InventoryApplication.class, args);
	}

	@Bean
	  public Docket api() { 
		Set<String> contentType=new HashSet<>();
		contentType.add(MediaType.APPLICATION_JSON_VALUE);
	    ParameterBuilder headerParameterBuilder = new ParameterBuilder();
	    headerParameterBuilder.name(this.authHeader)
	    						.description(AUTH_TOKEN_DESCRIPTION)
	    						.modelRef(new ModelRef("string"))
	    						.parameterType("header")
	    						.required(true)
	    						.build();
	    List<Parameter> operationParameters=new ArrayList<>();
	    // The auth header is added first, so it leads the global parameters; configured ones
	    // follow only when enabled.
	    operationParameters.add(headerParameterBuilder.build());
	    if(this.globalParamProps.isEnabled()) {
	    	operationParameters.addAll(this.globalQueryParams());
	    }
	    // PathSelectors.regex needs the whole path to match, so paths ending in /getTestTokens,
	    // such as /auth/getTestTokens, are hidden while /getTestTokens/x stays documented. JSON is
	    // advertised as the only produced content type.
	    return new Docket(DocumentationType.SWAGGER_2)
	        .select()
	        .apis(DocketUtil.getPredicateForBasePackageAndAdditionalPackages("com.renvazo", this.additionalPackages))
	        .paths(Predicates.not(PathSelectors.regex(".*\\/getTestTokens")))
	        .build()
	        .apiInfo(apiInfo()).
	        produces(contentType).globalOperationParameters(operationParameters);
	    
	    
	  }
	/**
	 * Turns each configured global parameter into a Swagger parameter in list order, copying its
	 * name, description, data type as the model reference, parameter type and required flag. With
	 * no settings or an empty list, it returns an empty list.
	 */
	private List<Parameter> globalQueryParams(){
		List<Parameter> parameterBuilders=new ArrayList<>();
		Iterator<SwaggerGlobalParameter> iterator=null;
		SwaggerGlobalParameter globalParameter=null;
		if(globalParamProps !=null  && !globalParamProps.getParameters().isEmpty()) {
			iterator=globalParamProps.getParameters().iterator(); 
		while(iterator.hasNext()) {
			globalParameter=iterator.next();
			parameterBuilders.add(new ParameterBuilder()
									.name(globalParameter.getParameterName())
									.description(globalParameter.getDescription())
									.modelRef(new ModelRef(globalParameter.getDataType()))
									.parameterType(globalParameter.getParameterType())
									.required(globalParameter.isRequired())
									.build());
		}
		}
		return parameterBuilders;
	}
	 /**
	  * The arguments after the version are the terms-of-service URL, contact, license and license
	  * URL, all left null, followed by no vendor extensions.
	  */
	 private static ApiInfo apiInfo() {
		    return new ApiInfo(
		      "Inventory Services", 
		      API_DESCRIPTION, 
		      VERSION, 
		      null, 
		      null, 
		      null, 
		      null, 
		      Collections.emptyList()
		      );
		  }
}
