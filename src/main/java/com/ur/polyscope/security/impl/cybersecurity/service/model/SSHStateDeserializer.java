/*
 * Turns the ssh object of the state JSON into an SSHState. It reads the tree by hand, so missing
 * fields get defaults instead of causing a failure. The flags are "enable" or any other string,
 * the authentication value uses the enum's JSON names, and keys is an array of strings.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SSHStateDeserializer extends StdDeserializer<SSHState> {
    /**
     * Separate mapper, used only to convert the authentication node to the enum through its
     * JsonProperty names.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    protected SSHStateDeserializer() {
        super(SSHState.class);
    }

    @Override
    public SSHState deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode node = jp.getCodec().readTree(jp);

        // A missing field reads as "", which paramToBoolean treats as false. Example:
        // {"state":"enable","keys":["k1"]} gives enabled true, forwarding false, BOTH and [k1].
        boolean enabled = ParamUtil.paramToBoolean(getNodeText(node, "state"));
        boolean allowPortForward = ParamUtil.paramToBoolean(getNodeText(node, "port-forward"));

        AuthenticationMethod authMethod = parseAuthenticationMethod(node);

        List<String> sshKeys = readSSHKeys(node);

        return new SSHState(enabled, allowPortForward, authMethod, sshKeys);
    }

    private AuthenticationMethod parseAuthenticationMethod(JsonNode node) throws JsonProcessingException {
        JsonNode authNode = node.get("authentication");
        // A missing authentication field defaults to BOTH; a value other than password, key or
        // both makes Jackson throw.
        AuthenticationMethod authMethod = AuthenticationMethod.BOTH;
        if (authNode != null) {
            authMethod = objectMapper.treeToValue(authNode, AuthenticationMethod.class);
        }
        return authMethod;
    }

    private String getNodeText(JsonNode node, String propName) {
        JsonNode jsonNode = node.get(propName);
        // asText also renders non-text nodes; a JSON true becomes "true", which still counts as
        // false.
        return jsonNode != null ? jsonNode.asText() : "";
    }

    private List<String> readSSHKeys(JsonNode node) {
        List<String> sshKeys = new ArrayList<>();
        JsonNode keys = node.get("keys");
        if (keys != null) {
            // Walks the array elements; a missing keys field gives an empty list, which matters
            // because SSHState rejects null.
            for (JsonNode key : keys) {
                sshKeys.add(key.asText());
            }
        }
        return sshKeys;
    }
}
